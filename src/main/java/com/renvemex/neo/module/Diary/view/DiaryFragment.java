/*
 * Builds a two-page diary screen: a pager holding a follow list and a "heat" waterfall list, a
 * sliding tab strip over it, and a search bar in the action bar. initView runs reload for the
 * status bar, then applyThemeColors, then setupViewPager, and all three use the bound views.
 * isDarkMode is the shared state that picks colors, icons and status bar mode, and it is handed to
 * both child fragments. scrollToTop sends the request to whichever page is showing.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.custom_tablayout.CustomSlidingTablayout;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Search.view.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.ActionBarEx;

public class DiaryFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(com.renvemex.basic.ui.R.id.abe) ActionBarEx mAbe;
    @BindView(com.renvemex.basic.ui.R.id.ll_search) LinearLayout mLlSearch;
    @BindView(com.renvemex.basic.ui.R.id.sliding_tab_layout) CustomSlidingTablayout mSlidingTabLayout;
    @BindView(com.renvemex.basic.ui.R.id.vp) ViewPager mVp;

    /**
     * Read once per use and passed by value to the child fragments when they are created, so
     * changing it after setupViewPager does not reach them.
     */
    private boolean isDarkMode = false;

    /**
     * Both page references are null until setupViewPager runs, so scrollToTop or a page change
     * before initView would fail.
     */
    private DiaryFollowListFragment followFragment;
    private DiaryListWaterfallFragment waterfallFragment;

    private void setupViewPager() {
        // 标题
        List<String> titleList = new ArrayList<>();

        // Fragment
        List<Fragment> fragments = new ArrayList<>();

        // Title order must match the fragment order below: index 0 is the follow page and index 1
        // is the waterfall page.
        titleList.add("关注");
        titleList.add("推荐");

        followFragment = DiaryFollowListFragment.newInstance(isDarkMode);
        waterfallFragment = DiaryListWaterfallFragment.newTagInstance(null, true, "heat", isDarkMode);

        fragments.add(followFragment);
        fragments.add(waterfallFragment);

        String[] titles = ArrayAndListUtils.listToStringArray(titleList);

        FixedFragmentPagerAdapter adapter = new FixedFragmentPagerAdapter(getChildFragmentManager());

        // The list is copied into a BaseFragment array, so each page must be a BaseFragment
        // subclass; a plain Fragment would throw ArrayStoreException here.
        adapter.setFragmentList(fragments.toArray(new BaseFragment[fragments.size()]));
        adapter.setTitles(titles);

        mVp.setAdapter(adapter);
        // With two pages, a limit of 1 keeps the other page alive while either one is shown.
        mVp.setOffscreenPageLimit(1);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the follow page is told when it is selected, so it can restart its visible
                // listener each time the user returns to tab 0.
                if (i == 0) {
                    followFragment.resumeVisibleListener();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The pager opens on the second page, and the tab layout is then told that page 1 is
        // selected so that its indicator matches the pager.
        mVp.setCurrentItem(1);
        mSlidingTabLayout.setViewPager(mVp, titles);
        mSlidingTabLayout.onPageSelected(1);

    }

    @Override
    protected int getLayoutId() {
        return 2131558611;
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected void initView() {
        reload();
        applyThemeColors();
        setupViewPager();
    }

    @Override
    public void reload() {
        super.reload();
        // A dark screen gets the dark status bar mode, and any other gets the light mode.
        if (isDarkMode) {
            StatusBarUtil.setStatusBarDarkMode(getActivity());
        } else {
            StatusBarUtil.setStatusBarLightMode(getActivity());
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setupEvents() {
        mLlSearch.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                SearchActivity.startWithIndex(getContext(), 1);
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    private void applyThemeColors() {
        int bgColor = ResUtils.getColor(isDarkMode ? R.color.bg_black_blue : R.color.bg_white);
        mAbe.setBackgroundColor(bgColor);
        // The inner container is painted as well, so the bar shows one background color.
        mAbe.findViewById(com.renvemex.basic.ui.R.id.ll_container).setBackgroundColor(bgColor);
        mSlidingTabLayout.setBackgroundColor(bgColor);
        int textColor = ResUtils.getColor(isDarkMode ? R.color.text_white_gray : R.color.text_black);
        int textAlphaColor = ResUtils.getColor(isDarkMode ? R.color.text_white_gray_alpha : R.color.text_gray_light);
        mSlidingTabLayout.setTextSelectColor(textColor);
        mSlidingTabLayout.setTextUnselectColor(textAlphaColor);

        ImageView imageView = mAbe.findViewById(com.renvemex.basic.ui.R.id.iv_more);
        imageView.setImageResource(isDarkMode ? 2131232881 : 2131232879);
    }

    public void scrollToTop() {
        // Index 0 goes to the follow list and index 1 to the waterfall list; any other index does
        // nothing.
        int index = mVp.getCurrentItem();
        if (index == 0) {
            followFragment.scrollToTop();
        } else if (index == 1) {
            waterfallFragment.scrollListToTop();
        }
    }

}
