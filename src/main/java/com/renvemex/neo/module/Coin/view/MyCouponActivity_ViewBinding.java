/*
 * Binds the ten views of the coupon screen to the activity's fields by id with ButterKnife's
 * findRequiredViewAsType. That call throws if a view is missing or has another type, so the layout
 * must contain every id listed here. unbind nulls each field and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.renvemex.neo.module.Coin.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    // The cast is to CustomHighlightTextView, so the layout element must be that class for the
    // activity's setHightlightText call to work.
    target.mChtvEmptyTips = Utils.findRequiredViewAsType(source, R.id.cc_empty_tips, "field 'mChtvEmptyTips'", CustomHighlightTextView.class);
    target.mIvIndicator = Utils.findRequiredViewAsType(source, R.id.iv_indicator, "field 'mIvIndicator'", ImageView.class);
    target.mLlCouponMoney = Utils.findRequiredViewAsType(source, R.id.ll_coin_money, "field 'mLlCouponMoney'", LinearLayout.class);
    target.mRvCouponMoney = Utils.findRequiredViewAsType(source, R.id.rv_coin_money, "field 'mRvCouponMoney'", RecyclerView.class);
    target.mLlCouponYouzan = Utils.findRequiredViewAsType(source, R.id.ll_coin_youzan, "field 'mLlCouponYouzan'", LinearLayout.class);
    target.mRvCouponYouzan = Utils.findRequiredViewAsType(source, R.id.rv_coin_youzan, "field 'mRvCouponYouzan'", RecyclerView.class);
    target.mTvFooterValid = Utils.findRequiredViewAsType(source, R.id.tv_footer_valid, "field 'mTvFooterValid'", TextView.class);
    target.mTvFooterInvalid = Utils.findRequiredViewAsType(source, R.id.tv_footer_invalid, "field 'mTvFooterInvalid'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches any repeated unbind.
    this.target = null;

    target.mAbs = null;
    target.mMsv = null;
    target.mChtvEmptyTips = null;
    target.mIvIndicator = null;
    target.mLlCouponMoney = null;
    target.mRvCouponMoney = null;
    target.mLlCouponYouzan = null;
    target.mRvCouponYouzan = null;
    target.mTvFooterValid = null;
    target.mTvFooterInvalid = null;
  }
}
