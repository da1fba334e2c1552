/*
 * Connects MyCoinActivity's annotated view fields to the views of its layout and later clears
 * them. The constructor looks up each id under the given root view and casts the view to the
 * field's type. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type,
 * and its message uses the quoted field description. unbind sets every field back to null, so the
 * activity stops holding the views, and it can succeed only once.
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
import com.gcssloop.widget.RCImageView;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class MyCoinActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, and that null is how a second unbind is detected.
     */
    private MyCoinActivity target;

    /**
     * Must run after the layout is inflated, because every lookup needs its view to already exist
     * under source.
     */
    public MyCoinActivity_ViewBinding(MyCoinActivity target, View source) {
        this.target = target;

        // Each id must match the @BindView id on the field. A new bound field in the activity
        // needs a matching line here and another in unbind.
        target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
        target.mRcivAvatar = Utils.findRequiredViewAsType(source, R.id.rciv_avatar, "field 'mRcivAvatar'", RCImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'mTvMyCoin'", TextView.class);
        target.mTvCoinGet = Utils.findRequiredViewAsType(source, R.id.tv_coin_get, "field 'mTvCoinGet'", TextView.class);
        target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
        target.mTvAddWeek = Utils.findRequiredViewAsType(source, R.id.tv_add_week, "field 'mTvAddWeek'", TextView.class);
        target.mLlAddWeek = Utils.findRequiredViewAsType(source, R.id.ll_add_week, "field 'mLlAddWeek'", LinearLayout.class);
        target.mLlCouponMoney = Utils.findRequiredViewAsType(source, R.id.ll_coupon_money, "field 'mLlCouponMoney'", LinearLayout.class);
        target.mLlCouponMoneyMore = Utils.findRequiredViewAsType(source, R.id.ll_coupon_money_more, "field 'mLlCouponMoneyMore'", LinearLayout.class);
        target.mRvCouponMoney = Utils.findRequiredViewAsType(source, R.id.rv_coupon_money, "field 'mRvCouponMoney'", RecyclerView.class);
        target.mLlCoinGet = Utils.findRequiredViewAsType(source, R.id.ll_coin_get, "field 'mLlCoinGet'", LinearLayout.class);
        target.mIvCoinAbout = Utils.findRequiredViewAsType(source, R.id.iv_coin_about, "field 'mIvCoinAbout'", ImageView.class);
        target.mLlTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'mLlTask'", LinearLayout.class);
        target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvTask'", RecyclerView.class);
        target.mLlTaskMore = Utils.findRequiredViewAsType(source, R.id.ll_task_more, "field 'mLlTaskMore'", LinearLayout.class);
        target.mLlFreeExchange = Utils.findRequiredViewAsType(source, R.id.ll_free_exchange, "field 'mLlFreeExchange'", LinearLayout.class);
        target.mRvFreeExchange = Utils.findRequiredViewAsType(source, R.id.rv_free_exchange, "field 'mRvFreeExchange'", RecyclerView.class);
        target.mLlCouponYouzan = Utils.findRequiredViewAsType(source, R.id.ll_coupon_youzan, "field 'mLlCouponYouzan'", LinearLayout.class);
        target.mRvCouponYouzan = Utils.findRequiredViewAsType(source, R.id.rv_coupon_youzan, "field 'mRvCouponYouzan'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyCoinActivity target = this.target;
        // A second call fails at once instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding also drops its own reference to the activity.
        this.target = null;

        // From here on, activity code that touches these fields sees null, so none of it may run
        // after unbinding.
        target.mAbs = null;
        target.mMsv = null;
        target.mRcivAvatar = null;
        target.mTvNickname = null;
        target.mTvMyCoin = null;
        target.mTvCoinGet = null;
        target.mTvCoupon = null;
        target.mTvCoin = null;
        target.mTvAddWeek = null;
        target.mLlAddWeek = null;
        target.mLlCouponMoney = null;
        target.mLlCouponMoneyMore = null;
        target.mRvCouponMoney = null;
        target.mLlCoinGet = null;
        target.mIvCoinAbout = null;
        target.mLlTask = null;
        target.mRvTask = null;
        target.mLlTaskMore = null;
        target.mLlFreeExchange = null;
        target.mRvFreeExchange = null;
        target.mLlCouponYouzan = null;
        target.mRvCouponYouzan = null;
    }
}
