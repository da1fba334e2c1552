/*
 * Binds three views of HomeChildrenFragment from the inflated layout by id, and clears them again
 * on unbind. Each lookup is required and type-checked, so a missing view or a view of the wrong
 * class fails at bind time rather than later in the fragment.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class HomeChildrenFragment_ViewBinding implements Unbinder {
  private HomeChildrenFragment target;

  public HomeChildrenFragment_ViewBinding(HomeChildrenFragment target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or has the wrong type.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.abc_def, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.base_lh_rec_srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'mBannerViewPager'", BannerViewPager.class);
  }

  @Override
  public void unbind() {
    HomeChildrenFragment target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mBannerViewPager = null;
  }
}
