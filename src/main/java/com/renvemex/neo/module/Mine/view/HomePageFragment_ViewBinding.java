/*
 * Binds HomePageFragment's annotated fields to views found under a source view, and routes clicks
 * on the two floating buttons to the fragment's handlers. It does this through ButterKnife's
 * debouncing listener, which ignores rapid repeat clicks. unbind reverses the work: it nulls every
 * bound field, removes both click listeners and drops the fragment reference, so calling it a
 * second time throws.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Mine.view.other.HomepageHeaderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.kennyc.view.MultiStateView;

import io.github.iamyours.flingappbarlayout.AppBarLayout;

import per.goweii.actionbarex.ActionBarEx;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners even after the fragment's
   * fields are nulled.
   */
  private View viewBackToTop;

  private View viewGuideWriteDiary;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view fails with a message
    // that points at both.
    view = Utils.findRequiredView(source, R.id.cfab_back_to_top, "field 'mCfabBackToTop' and method 'onClickBackToTop'");
    // The same view is cast and stored in the field, so field and click handler share one view.
    target.mCfabBackToTop = Utils.castView(view, R.id.cfab_back_to_top, "field 'mCfabBackToTop'", CustomFloatActionButton.class);
    viewBackToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackToTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.cfab_guide_write_diary, "field 'mCfabGuideWriteDiary' and method 'onClickCfabGuideWriteDiary'");
    target.mCfabGuideWriteDiary = Utils.castView(view, R.id.cfab_guide_write_diary, "field 'mCfabGuideWriteDiary'", CustomFloatActionButton.class);
    viewGuideWriteDiary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCfabGuideWriteDiary();
      }
    });
    // Each remaining field is looked up and checked against its expected type in one call.
    target.mAbe = Utils.findRequiredViewAsType(source, R.id.abe_header, "field 'mAbe'", ActionBarEx.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'mLlHeader'", LinearLayout.class);
    target.mHhvHeader = Utils.findRequiredViewAsType(source, R.id.hhv_header, "field 'mHhvHeader'", HomepageHeaderView.class);
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCfabBackToTop = null;
    target.mCfabGuideWriteDiary = null;
    target.mAbe = null;
    target.mMsv = null;
    target.mAppBarLayout = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mLlHeader = null;
    target.mHhvHeader = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    viewBackToTop.setOnClickListener(null);
    viewBackToTop = null;
    viewGuideWriteDiary.setOnClickListener(null);
    viewGuideWriteDiary = null;
  }
}
