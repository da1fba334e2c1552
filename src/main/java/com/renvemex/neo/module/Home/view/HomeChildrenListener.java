/*
 * Passes each callback from a banner child holder to the HomeChildrenFragment that owns it. The
 * click callbacks open the matching screen through the fragment's own methods. A measured height
 * is written into the fragment's banner pager.
 */
package com.renvemex.neo.module.Home.view;

import android.widget.LinearLayout;

import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.module.Home.view.other.BannerChildHolder;

class HomeChildrenListener implements BannerChildHolder.ChildHolderListener {
    final HomeChildrenFragment fragment;

    HomeChildrenListener(HomeChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick() {
        fragment.openAddChildIfNeeded();
    }

    @Override
    public void onReportButtonClick(ChildBean content) {
        fragment.openChildInfo(content);
    }

    @Override
    public void onTestLayoutClick(ChildBean content) {
        fragment.openChildRecord(content);
    }

    @Override
    public void onHeightMeasured(int height) {
        // The cast needs the pager's layout params to be LinearLayout params; any other parent
        // layout throws ClassCastException here. Setting the params back makes the pager lay
        // itself out again at the new height.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) fragment.mBannerViewPager.getLayoutParams();
        linearParams.height = height;
        fragment.mBannerViewPager.setLayoutParams(linearParams);
    }

    @Override
    public void onChildClick(ChildBean content) {
        fragment.openGrowthGuide(content);
    }
}
