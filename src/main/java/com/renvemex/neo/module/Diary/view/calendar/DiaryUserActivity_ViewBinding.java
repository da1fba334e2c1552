/*
 * Binds DiaryUserActivity's action bar, back row, tab strip and ViewPager from a root view into
 * its fields, and clears them in unbind. The first unbind drops target, so calling it a second
 * time throws IllegalStateException.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.neo.R;

import per.goweii.actionbarex.ActionBarEx;

public class DiaryUserActivity_ViewBinding implements Unbinder {
  private DiaryUserActivity target;

  public DiaryUserActivity_ViewBinding(DiaryUserActivity target, View source) {
    this.target = target;

    target.mAbe = Utils.findRequiredViewAsType(source, R.id.abe, "field 'mAbe'", ActionBarEx.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tablayout, "field 'mSlidingTabLayout'", CustomSlidingTablayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiaryUserActivity target = this.target;
    // target is copied to a local first, so its fields can still be cleared after this.target is
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbe = null;
    target.mLlBack = null;
    target.mSlidingTabLayout = null;
    target.mVp = null;
  }
}
