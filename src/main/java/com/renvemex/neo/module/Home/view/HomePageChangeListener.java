/*
 * Pager listener for HomeFragment that reacts only to a page becoming selected; scroll progress
 * and scroll state are ignored.
 */
package com.renvemex.neo.module.Home.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the home tabs row on the page the pager shows.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The page index is used as the tab index, so the tabs must be in the same order as the
        // pager's pages.
        fragment.mHtvTaps.setSelectedTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
