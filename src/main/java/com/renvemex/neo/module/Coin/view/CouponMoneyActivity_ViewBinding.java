/*
 * Fills CouponMoneyActivity's four annotated view fields from an inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type, and
 * unbind sets every field back to null.
 */
package com.renvemex.neo.module.Coin.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class CouponMoneyActivity_ViewBinding implements Unbinder {
  private CouponMoneyActivity target;

  public CouponMoneyActivity_ViewBinding(CouponMoneyActivity target, View source) {
    this.target = target;

    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'mTvFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponMoneyActivity target = this.target;
    // target doubles as the bound flag. Nulling it before clearing the fields makes a second
    // unbind throw instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mMsv = null;
    target.mRv = null;
    target.mTvFooter = null;
  }
}
