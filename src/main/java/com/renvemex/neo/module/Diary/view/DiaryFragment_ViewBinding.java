/*
 * Fills DiaryFragment's four view fields by id from a source view and clears them again on unbind.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and the field label
 * is used in that error message. unbind works once per binding.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.basic.ui.R;

import per.goweii.actionbarex.ActionBarEx;

public class DiaryFragment_ViewBinding implements Unbinder {
  private DiaryFragment target;

  public DiaryFragment_ViewBinding(DiaryFragment target, View source) {
    this.target = target;

    target.mAbe = Utils.findRequiredViewAsType(source, R.id.abe, "field 'mAbe'", ActionBarEx.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", CustomSlidingTablayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiaryFragment target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here stops this binding from keeping the fragment alive after its
    // views are released.
    this.target = null;

    target.mAbe = null;
    target.mLlSearch = null;
    target.mSlidingTabLayout = null;
    target.mVp = null;
  }
}
