/*
 * Looks up the tab strip and the ViewPager by id from the root view and assigns them to the
 * activity's fields, failing at construction if either is missing or has another type. unbind
 * nulls both fields and the stored target, so a second call throws IllegalStateException.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Home.view.other.ContentItemRecommendTapsView;

public class CIRecommendActivity_ViewBinding implements Unbinder {
  private CIRecommendActivity target;

  @UiThread
  public CIRecommendActivity_ViewBinding(CIRecommendActivity target, View source) {
    this.target = target;

    target.mTapsView = Utils.findRequiredViewAsType(source, R.id.taps_view, "field 'mTapsView'", ContentItemRecommendTapsView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CIRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTapsView = null;
    target.mViewPager = null;
  }
}
