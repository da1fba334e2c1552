/*
 * Drives the article tab of the home screen. It requests the "article" home structure and the main
 * statistics, then fills a header (a top count and three tag tiles) and a tab strip paired with a
 * ViewPager that holds one HomeRCFragment per category. initView builds an empty pager and wires
 * the retry and pull-to-refresh actions to the same pair of requests, and the pager is rebuilt
 * once categories arrive. The categories list is shared by the tab strip, the page-change listener
 * and the tap listener, which all match a tab to a page through the index bindCategories stores on
 * each entry.
 */
package com.renvemex.neo.module.Home.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.core.adapter.FixedFragmentPagerAdapter;
import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.HomeStructureCallback;
import com.renvemex.neo.common.Other.MainStatisticCallback;
import com.renvemex.neo.module.Home.model.ArticleTagBean;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Home.model.MainStatisticBean;
import com.renvemex.neo.module.Home.model.TapsBean;
import com.renvemex.neo.module.Home.view.other.CustomHomeTopCountView;
import com.renvemex.neo.module.Home.view.other.HomeNewTapsView;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeArticleFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(R.id.mMsv) MultiStateView mMsv;
    @BindView(R.id.mSrl) SmartRefreshLayout mSrl;
    @BindView(R.id.mAppBarLayout) AppBarLayout mAppBarLayout;
    @BindView(R.id.mTopCountView) CustomHomeTopCountView mTopCountView;
    @BindView(R.id.mCrivTop) CustomRatioImageView mCrivTop;
    @BindView(R.id.mTvTop0) TextView mTvTop0;
    @BindView(R.id.mTvTop1) TextView mTvTop1;
    @BindView(R.id.mCrivLeft) CustomRatioImageView mCrivLeft;
    @BindView(R.id.mTvBottomLeft) TextView mTvBottomLeft;
    @BindView(R.id.mCrivRight) CustomRatioImageView mCrivRight;
    @BindView(R.id.mTvBottomRight) TextView mTvBottomRight;
    @BindView(R.id.mHntvTaps) HomeNewTapsView mHntvTaps;
    @BindView(R.id.mArticleViewPager) ViewPager mArticleViewPager;

    /**
     * Wraps mSrl so that a pull gesture runs the callback set in initView.
     */
    private RefreshHelper refreshHelper;

    /**
     * Starts empty, so the first setupPager builds an adapter with no pages; it is replaced only
     * by a non-empty category list.
     */
    private List<TapsBean> categories = new ArrayList<>();
    private FixedFragmentPagerAdapter pagerAdapter;

    /**
     * Last structure delivered by the "article" request; bindTopCount reads its statistics list
     * from here.
     */
    private HomeStructureBean structure;
    /**
     * Stays null until a list of exactly three tags arrives, which is why the tile click handlers
     * check for null before reading entries 0 to 2.
     */
    private List<ArticleTagBean> tags;

    /**
     * Shared by the error state's buttons and the structure request's failure callback, so a retry
     * shows the loading state again before reloading.
     */
    private SimpleListener retryListener;

    /**
     * Set at the end of initView; onStart triggers loadAll only while it is still false.
     */
    private boolean initialized;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_article;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    public static HomeArticleFragment newInstance() {
        Bundle args = new Bundle();
        HomeArticleFragment fragment = new HomeArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Builds the pager from the still empty category list so mArticleViewPager has an adapter
        // before any data is bound.
        setupPager();

        retryListener = () -> {
            loadData();
            // The adapter notified here is whichever one the most recent setupPager call created.
            pagerAdapter.notifyDataSetChanged();
        };
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);

        refreshHelper = RefreshHelper.wrap(mSrl);
        // A pull reloads without switching mMsv to its loading state, unlike loadData.
        refreshHelper.setRefreshCallback(()-> {
            loadAll();

            pagerAdapter.notifyDataSetChanged();
        });

        initialized = true;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        // Shows the loading state first; the structure callbacks later switch it to content or to
        // an error.
        MultiStateViewUtils.showLoading(mMsv);
        loadAll();
    }

    private void loadAll() {
        loadArticleStructure();
        // The statistics request only updates the count in mTopCountView and ignores failures, so
        // only the structure request moves mMsv to content or error.
        loadStatistics();
    }

    private void loadArticleStructure() {
        ApiRequests.loadHomeStructure("article", presenter, new HomeStructureCallback() {
            @Override
            public void onHomeStructureLoaded(HomeStructureBean data) {
                // Content is shown before binding, so a partly usable structure, such as a tag
                // list of the wrong size, still leaves the page visible.
                MultiStateViewUtils.showContent(mMsv);
                bindStructure(data);
            }

            @Override
            public void onRequestFailed(boolean isNetWorkError, String message) {
                // Replaces the content with an error screen whose retry runs retryListener;
                // isNetWorkError tells the helper which kind of failure occurred.
                AppHelper.showStateErrorWithType(mMsv, isNetWorkError, false, retryListener);
            }
        });
    }

    private void bindStructure(HomeStructureBean structure) {
        this.structure = structure;

        // Each bind step returns early on its own empty input, so a missing section leaves the
        // other sections to be bound.
        bindTopCount();
        bindTags(structure.getTags());
        bindCategories(this.structure.getCategories());
    }

    private void bindTopCount() {
        // With no statistics entries, the top count view keeps whatever it showed before.
        if (ArrayAndListUtils.isListEmpty(structure.getStatisticsShow())) {
            return;
        }

        HomeStructureBean.StatisticsCountBean data = structure.getStatisticsShow().get(0);
        mTopCountView.setArticleData(data);
    }

    private void bindCategories(List<TapsBean> categories) {
        if (ArrayAndListUtils.isListEmpty(categories)) {
            return;
        }

        // Index i matches the pager position of the page setupPager creates for this category; for
        // example, the third category gets index 2 and page 2.
        for (int i = 0; i < categories.size(); i++) {
            TapsBean tap = categories.get(i);
            tap.setIndex(i);
        }

        // An empty or null list returns above and keeps the previous categories, tab strip and
        // pager.
        this.categories = categories;
        mHntvTaps.setData(categories);

        // Rebuilds the pager so it holds one page per category in this list.
        setupPager();
    }

    private void bindTags(List<ArticleTagBean> tags) {
        if (ArrayAndListUtils.isListEmpty(tags)) {
            return;
        }
        // The layout has exactly three tag slots
        if (tags.size() != 3) {
            // Any other count leaves the previous tags and tiles in place.
            return;
        }
        this.tags = tags;


        // Top
        ArticleTagBean top = tags.get(0);

        // Without a cover, the image view keeps what it showed before and only the texts are
        // updated.
        if (top.getCover() != null) {
            ImageLoader.loadBigImage(mCrivTop, top.getCover().getFile());
        }

        mTvTop0.setText(top.getName());
        mTvTop1.setText(top.getSubName());


        // Bottom Left
        ArticleTagBean bottomLeft = this.tags.get(1);
        if (bottomLeft.getCover() != null) {
            ImageLoader.loadBigImage(mCrivLeft, bottomLeft.getCover().getFile());
        }
        mTvBottomLeft.setText(bottomLeft.getName());


        // Bottom Right
        ArticleTagBean bottomRight = this.tags.get(2);
        if (bottomRight.getCover() != null) {
            ImageLoader.loadBigImage(mCrivRight, bottomRight.getCover().getFile());
        }
        mTvBottomRight.setText(bottomRight.getName());
    }

    private void setupPager() {
        // Creates pages in list order from each category's id, so page i belongs to the category
        // whose index is i.
        List<HomeRCFragment> fragmentList = new ArrayList<>();
        for(TapsBean bean : categories) {
            HomeRCFragment fragment = HomeRCFragment.newInstance(bean.getId());
            fragmentList.add(fragment);
        }

        // Each call replaces the previous adapter; the child fragment manager makes the pages
        // belong to this fragment.
        pagerAdapter = new FixedFragmentPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragmentList(fragmentList.toArray(new HomeRCFragment[fragmentList.size()]));
        mArticleViewPager.setAdapter(pagerAdapter);
        // Keeps every category page alive off screen; for example, 4 categories give a limit of 3.
        // With one category or none, the value is 0 or -1, which ViewPager raises to its minimum
        // of 1.
        mArticleViewPager.setOffscreenPageLimit(categories.size() - 1);
        mArticleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaves exactly one category selected, the one whose index equals the new
                // position; for example, position 1 selects the second entry and clears the rest.
                for(TapsBean bean : categories) {
                    bean.setSelected(false);
                    if (position == bean.getIndex()) {
                        bean.setSelected(true);
                    }
                }
                mHntvTaps.setData(categories);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Each rebuild starts on the first page.
        mArticleViewPager.setCurrentItem(0);

        mHntvTaps.setOnHomeTapsViewListener(new HomeNewTapsView.HomeNewTapsViewListener() {
            @Override
            public void onTapClick(TapsBean bean) {
                // The index set by bindCategories doubles as the page position.
                mArticleViewPager.setCurrentItem(bean.getIndex());
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    private void loadStatistics() {
        ApiRequests.loadMainStatistics(presenter, new MainStatisticCallback() {
            @Override
            public void onStatisticsLoaded(List<MainStatisticBean> data) {
                // Only entries whose model is "Article" set the count; if several match, the last
                // one's sum remains.
                for (MainStatisticBean bean : data) {
                    int topCount = bean.getSum();
                    String model = bean.getModel();

                    if (model.equals("Article")) {
                        mTopCountView.setCount(topCount);
                    }
                }
            }

            @Override
            public void onRequestFailed(boolean isNetWorkError, String message) {

            }
        });
    }

    @OnClick(R.id.mTopCountView)
    void onClickTopCountView() {
        // Collapses the app bar with an animation, scrolling the header out of view.
        mAppBarLayout.setExpanded(false, true);
    }

    @OnClick(R.id.mCrivTop)
    void onClickImageViewTop() {
        // Until bindTags accepts a three-entry list, tapping the tile does nothing.
        if (tags == null) {
            return;
        }
        AppHelper.openArticleSubject(tags.get(0).getId());
    }

    @OnClick(R.id.mCrivLeft)
    void onClickImageViewBottomLeft() {
        if (tags == null) {
            return;
        }
        AppHelper.openArticleSubject(tags.get(1).getId());
    }

    @OnClick(R.id.mCrivRight)
    void onClickImageViewBottomRight() {
        if (tags == null) {
            return;
        }
        AppHelper.openArticleSubject(tags.get(2).getId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // After initView has completed, reloads come only from retry or pull-to-refresh, not from
        // onStart.
        if (!initialized) {
            loadAll();
        }
    }
}
