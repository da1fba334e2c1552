/*
 * Binds six required views from the detail layout to VoteDetailActivity's fields, looking each one
 * up by id and casting it to the field's declared type. No click listeners are set here, so
 * unbind() only clears those fields and drops the target. unbind() may run only once.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  private VoteDetailActivity target;

  public VoteDetailActivity_ViewBinding(VoteDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, so construction fails
    // instead of leaving a null field.
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mRlPackage = Utils.findRequiredViewAsType(source, R.id.rl_package, "field 'mRlPackage'", RelativeLayout.class);
    target.mIvPackage = Utils.findRequiredViewAsType(source, R.id.iv_package, "field 'mIvPackage'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteDetailActivity target = this.target;
    // A second unbind() throws here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mMsv = null;
    target.mVp = null;
    target.mRlPackage = null;
    target.mIvPackage = null;
    target.mTvTime = null;
  }
}
