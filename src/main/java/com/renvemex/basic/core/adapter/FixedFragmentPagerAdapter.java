/*
 * Serves a fixed array of fragments and an optional parallel array of titles to a ViewPager by
 * index. Each setter replaces its array wholesale, and getCount follows the fragment array alone,
 * so the titles may be shorter, longer or absent.
 */
package com.renvemex.basic.core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 页面固定的 FragmentPagerAdapter：页面和标题一次给定，按下标取用
 */
public class FixedFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty so getCount returns 0 before setFragmentList is called; a null argument also
     * resets it to empty instead of storing null.
     */
    private Fragment[] fragments = new Fragment[0];

    private String[] titles;

    public FixedFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setFragmentList(Fragment... fragmentList) {
        this.fragments = fragmentList == null ? new Fragment[0] : fragmentList;
    }

    public void setTitles(String... titles) {
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount(); an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * notifyDataSetChanged 时重建各页的视图（碎片实例不变），让页面按新的参数重新加载
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * 没有设置标题或下标超出时返回 null
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null || position < 0 || position >= titles.length) {
            return null;
        }
        return titles[position];
    }
}
