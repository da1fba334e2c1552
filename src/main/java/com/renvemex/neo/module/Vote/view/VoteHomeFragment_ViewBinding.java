/*
 * Binds VoteHomeFragment's seven view fields to views found by id under a given root, and clears
 * them again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which fails
 * right away if a view is missing or has another type. This way a broken layout shows up at bind
 * time rather than later. After unbind, the fragment no longer holds references to its views.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Vote.view.other.VoteItemView;
import com.flyco.tablayout.SlidingTabLayout;
import com.gcssloop.widget.RCRelativeLayout;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

public class VoteHomeFragment_ViewBinding implements Unbinder {
  private VoteHomeFragment target;

  /**
   * Must be given the fragment's inflated root. After this returns, every bound field is set.
   */
  public VoteHomeFragment_ViewBinding(VoteHomeFragment target, View source) {
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'mLlHeader'", LinearLayout.class);
    target.mRlHeaderContainer = Utils.findRequiredViewAsType(source, R.id.rl_header_container, "field 'mRlHeaderContainer'", RelativeLayout.class);
    target.mRcrlHeader = Utils.findRequiredViewAsType(source, R.id.rcrl_header, "field 'mRcrlHeader'", RCRelativeLayout.class);
    target.mVoteItemView = Utils.findRequiredViewAsType(source, R.id.vote_item_view, "field 'mVoteItemView'", VoteItemView.class);
    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl, "field 'mStl'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  /**
   * Works only once. A second call finds target already null and throws. Nulling the fields drops
   * the fragment's references to the destroyed view tree.
   */
  @Override
  public void unbind() {
    VoteHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mLlHeader = null;
    target.mRlHeaderContainer = null;
    target.mRcrlHeader = null;
    target.mVoteItemView = null;
    target.mStl = null;
    target.mVp = null;
  }
}
