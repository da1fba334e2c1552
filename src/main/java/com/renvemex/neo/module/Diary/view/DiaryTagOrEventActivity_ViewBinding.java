/*
 * Binds and releases the view fields of DiaryTagOrEventActivity in ButterKnife's binder style. The
 * constructor finds each annotated view by id in source and stores it on the activity. unbind
 * drops the binder's own reference first and then nulls those fields, so the activity cannot use
 * them afterwards.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.module.Diary.view.other.DiaryTagOrEventHeaderView;
import com.kennyc.view.MultiStateView;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryTagOrEventActivity_ViewBinding implements Unbinder {
  private DiaryTagOrEventActivity target;

  public DiaryTagOrEventActivity_ViewBinding(DiaryTagOrEventActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the view is missing or of the wrong type, and the quoted
    // field name identifies it in the error.
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mCbbWrite = Utils.findRequiredViewAsType(source, R.id.cbb_write, "field 'mCbbWrite'", CustomBottomBtn.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", DiaryTagOrEventHeaderView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", CustomSlidingTablayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiaryTagOrEventActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mCbbWrite = null;
    target.mMsv = null;
    target.headerView = null;
    target.mAppBarLayout = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mLlHeader = null;
  }
}
