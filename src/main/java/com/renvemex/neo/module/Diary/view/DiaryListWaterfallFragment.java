/*
 * Shows diaries in a two-column staggered grid in one of three modes chosen at creation: a tag or
 * event feed, collected diaries, or a feed that can carry a banner, a topic banner and interleaved
 * ranking groups. A factory method stores the mode in the arguments, initVariable reads it back,
 * initView builds the header views and the RecyclerView, and loadData starts a reload through the
 * presenter. The presenter answers through showTopicDiaries, showBanners, showTopicBanners and
 * showError, while ranking groups arrive on a separate request and are merged by rebuilding the
 * list. Each page becomes adapter items with a ranking group after every mSplitCount diaries and
 * advertisements at their insert index. Whether metaData is set decides between a full-screen
 * error and a load-more failure.
 */
package com.renvemex.neo.module.Diary.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ObjectListWithExtraCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomReloadTipView;
import com.renvemex.neo.common.View.CustomTextHeaderView;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryWaterfallMultiItem;
import com.renvemex.neo.module.Diary.model.SimpleDiaryBean;
import com.renvemex.neo.module.Diary.model.TopicBannerBean;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiarySimpleAdapter;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryWaterfallMultiAdapter;
import com.renvemex.neo.module.Diary.view.other.BannerImageHolder;
import com.renvemex.neo.module.Diary.view.other.TopicBannerHolder;
import com.renvemex.neo.diary.mvp.DiaryListPresenter2;
import com.renvemex.neo.diary.mvp.TopicDetailView;
import com.renvemex.neo.feed.FeedSectionBean;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.bannerview.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the TopicDetailView of DiaryListPresenter2: requests go out through presenter, and
 * results come back through the show methods near the end of the class.
 */
public class DiaryListWaterfallFragment extends BaseFragment<DiaryListPresenter2> implements TopicDetailView {

    @BindView(R.id.reloadTipView) CustomReloadTipView mReloadTipView;

    @BindView(R.id.msv) MultiStateView mMsv;
    private SimpleListener mReloadListener;

    @BindView(R.id.srl) SmartRefreshLayout mSrl;
    @BindView(R.id.rv) RecyclerView mRv;

    /**
     * Ranking sections still waiting to be inserted. buildWaterfallItems removes each one as it
     * uses it, and a reload in banner mode sets this to null until loadRankingGroups answers.
     */
    private List<FeedSectionBean> mRankingGroups;
    /**
     * Number of diaries between two ranking groups, taken from the first group that was kept.
     */
    private int mSplitCount;

    private RefreshHelper mRefreshHelper;
    private DiaryWaterfallMultiAdapter mAdapter;

    /**
     * Read from isShowBanner only in tag mode; it turns on the banner headers, the ranking groups
     * and the reload tip.
     */
    private boolean showBanner;
    
    private View bannerContainer;
    private View topicBannerContainer;

    private BannerViewPager bannerPager;

    private IndicatorView indicatorView;

    private String tagId;
    private String sortBy;

    /**
     * In tag-or-event mode this chooses event over tag for the request, and initView also uses it
     * to pick the empty layout.
     */
    private boolean isEvent;
    
    private boolean isCollect;
    private CustomTextHeaderView headerView;

    private boolean blackBlueStyle;

    /**
     * Every diary loaded since the last reload, kept so applyDiaries can rebuild the whole list
     * when ranking groups arrive.
     */
    private List<SimpleDiaryBean> diaries;
    /**
     * Metadata of the latest page. It stays null until the first page arrives, and showError
     * relies on that to choose the full-screen error.
     */
    private MetaDataBean metaData;
    /**
     * Ads waiting for a batch long enough to hold their insert index.
     */
    private List<AdvertisementBean> adsList = new ArrayList<>();
    /**
     * Ads already placed, which applyDiaries adds again when it rebuilds the list.
     */
    private List<AdvertisementBean> insertedAds = new ArrayList<>();

    // 标签或话题模式
    private boolean isTagOrEvent = false;

    /**
     * Sizes the topic area as 30dp of padding plus 28dp per row. Up to two topics (none included)
     * give one row, three or four give two, seven or eight give four, and any other count keeps
     * three; for example six topics give 30 + 3 × 28 = 114dp. It is only called with position 0,
     * when the topic banner is first bound.
     */
    private void adjustTopicBannerHeight(int position, List<TopicBannerBean> data, LinearLayout layoutTopic) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTopic.getLayoutParams();
        int count = data.get(position).getTopics().size();
        int basePadding = BannerUtils.dp2px(30);
        int cellHeight = BannerUtils.dp2px(28); // height of one topic row
        int height = basePadding + cellHeight * 3;
        if (count > 2) {
            if (count <= 4) {
                height = basePadding + cellHeight * 2;
            } else if (count > 6 && count <= 8) {
                height = basePadding + cellHeight * 4;
            }
        } else {
            height = basePadding + cellHeight;
        }
        params.height = height;
        layoutTopic.setLayoutParams(params);
    }

    /**
     * Wraps each diary as an item and, after every mSplitCount diaries, inserts the first
     * remaining ranking group and removes it from mRankingGroups, so each group is used once
     * across all pages. With mSplitCount 4 and two groups, ten diaries become d1–d4, g1, d5–d8,
     * g2, d9, d10. A group with no data is still removed but not shown.
     */
    private List<DiaryWaterfallMultiItem> buildWaterfallItems(List<SimpleDiaryBean> data) {
        List<DiaryWaterfallMultiItem> mapData = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            SimpleDiaryBean diary = data.get(i);
            mapData.add(new DiaryWaterfallMultiItem(diary));

            count++;
            if (!ArrayAndListUtils.isListEmpty(mRankingGroups)) {
                // The counter starts at zero on each call, so a load-more page counts afresh. A
                // split count of zero or less never matches, because count is at least 1 here.
                if (count == mSplitCount) {
                    FeedSectionBean itemGroup = mRankingGroups.get(0);
                    if (itemGroup.getData().size() > 0) {
                        mapData.add(new DiaryWaterfallMultiItem(itemGroup));
                    }
                    mRankingGroups.remove(0);
                    count = 0;
                }
            }
        }

        return mapData;
    }

    /**
     * Only a reload in banner mode clears the cached groups and diaries and refetches ranking
     * groups, banners and hot topics, so load-more pages reuse what is already there. Clearing
     * diaries stops applyDiaries from rebuilding old data if the ranking groups answer before the
     * new first page.
     */
    private void loadDiaries(boolean reload) {
        if (reload) {
            if (showBanner) {
                mRankingGroups = null;
                diaries = null;
                loadRankingGroups();
                presenter.loadBanners();
                presenter.loadHotTopics();
            }
        }

        if (isTagOrEvent) {
            presenter.loadEventDiaries(isEvent, reload, tagId, sortBy);
        } else if (isCollect){
            presenter.loadCollects(reload);
        } else if (tagId != null){
            String newTagId = null;
            String filterType = null;
            // The values follow, sameAge and video are filters rather than tags, so they are sent
            // as filterType with a null tag id. For example, tagId video becomes
            // loadSimpleDiaries(reload, null, sortBy, video), and any other id is sent as the tag.
            switch (tagId) {
                case "follow":
                    filterType = "follow";
                    break;
                case "sameAge":
                    filterType = "sameAge";
                    break;
                case "video":
                    filterType = "video";
                    break;
                default:
                    newTagId = tagId;
            }

            presenter.loadSimpleDiaries(reload, newTagId, sortBy, filterType);
        } else {
            // With no tagId the feed is requested with no tag and no filter.
            presenter.loadSimpleDiaries(reload, tagId, sortBy, null);
        }
    }

    /**
     * Fetches ranking sections, drops any named Organization and takes the split count from the
     * first one left. applyDiaries then rebuilds the list, so the groups appear even if the first
     * page of diaries arrived earlier.
     */
    private void loadRankingGroups() {
        ApiRequests.loadHomeRankingList(presenter, new ObjectListWithExtraCallback() {
            @Override
            public void onItemsWithExtraLoaded(List<FeedSectionBean> objList, MetaDataBean metaData, HashMap<String, ?> extra) {
                if (!ArrayAndListUtils.isListEmpty(objList)) {
                    mRankingGroups = new ArrayList<>();
                    for (FeedSectionBean sectionBean : objList) {
                        if (!sectionBean.getName().equals("Organization")) {
                            mRankingGroups.add(sectionBean);
                        }
                    }

                    if (!ArrayAndListUtils.isListEmpty(mRankingGroups)) {
                        mSplitCount = mRankingGroups.get(0).getSplit();
                        applyDiaries();
                    }
                }
            }

            @Override
            public void onRequestFailed(boolean reload, String message) {

            }
        });
    }

    /**
     * 1. 通过 Bundle 传入 TagId
     * 2. 自带 SortBy
     */
    public static DiaryListWaterfallFragment newTagInstance(String tagId, boolean showBanner, String sortBy, boolean blackBlueStyle) {
        DiaryListWaterfallFragment fragment = new DiaryListWaterfallFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        bundle.putBoolean("isShowBanner", showBanner);
        // A null sortBy falls back to newest. initVariable reads these keys only when neither
        // isTagOrEvent nor isCollect is set.
        bundle.putString("sortBy", sortBy == null ? "newest" : sortBy);
        bundle.putBoolean("isBlackBlueStyle", blackBlueStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DiaryListWaterfallFragment newCollectInstance(boolean isCollect) {
        DiaryListWaterfallFragment fragment = new DiaryListWaterfallFragment();
        Bundle bundle = new Bundle();
        // Collect mode never reads tagId or showBanner, so it loads through loadCollects with the
        // text header and no banners.
        bundle.putBoolean("isCollect", isCollect);
        bundle.putBoolean("isBlackBlueStyle", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DiaryListWaterfallFragment newTagOrEventInstance(boolean isEvent, String tagOrEventId, String sortBy, boolean blackBlueStyle) {
        DiaryListWaterfallFragment fragment = new DiaryListWaterfallFragment();
        Bundle bundle = new Bundle();
        // The id is stored under tagOrEventId and sortBy is stored as given, null included; this
        // mode never shows banners.
        bundle.putBoolean("isTagOrEvent", true);
        bundle.putBoolean("isEvent", isEvent);
        bundle.putString("tagOrEventId", tagOrEventId);
        bundle.putString("sortBy", sortBy);
        bundle.putBoolean("isBlackBlueStyle", blackBlueStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DiaryListPresenter2 initPresenter() {
        return new DiaryListPresenter2();
    }

    void scrollListToTop() {
        // If the list can still scroll up, it jumps to the first item; otherwise it is already at
        // the top, and only the refresh state is finished.
        if (mRv.canScrollVertically(-1)){
            mRv.scrollToPosition(0);
        } else {
            mRefreshHelper.finishRefreshing();
        }
    }

    @Override
    protected void initVariable() {
        // Without arguments every flag stays false and tagId stays null, so loading falls through
        // to the unfiltered feed.
        if (getArguments() != null) {
            isTagOrEvent = getArguments().getBoolean("isTagOrEvent");
            isCollect = getArguments().getBoolean("isCollect");
            blackBlueStyle = getArguments().getBoolean("isBlackBlueStyle");
            if (isTagOrEvent) {
                isEvent = getArguments().getBoolean("isEvent");
                tagId = getArguments().getString("tagOrEventId");
                sortBy = getArguments().getString("sortBy");
            } else if (!isCollect){
                tagId = getArguments().getString("tagId");
                showBanner = getArguments().getBoolean("isShowBanner");
                sortBy = getArguments().getString("sortBy");
            }
        }
    }

    @Override
    protected void initView() {
        // The header views must exist before setupRecyclerView attaches them to the adapter, and
        // for the same reason collect mode creates its header view here. The empty layout shown by
        // the state view is chosen per mode.
        if (showBanner) {
            inflateBannerView();
            inflateTopicBannerView();
        } else if (isCollect){
            createHeaderView();
            mMsv.setViewForState(R.layout.la_msv_empty_collect_diary, MultiStateView.ViewState.EMPTY, false);
        } else if (isEvent) {
            mMsv.setViewForState(R.layout.la_msv_empty_simple_diary_list, MultiStateView.ViewState.EMPTY, false);
        }

        setupRecyclerView();

        // showError hands this listener to the error state, and the state view's click listeners
        // use it to retry with a full reload.
        mReloadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, mReloadListener);
    }

    @Override
    protected void setupEvents() {
    }

    @Override
    protected void loadData() {
        // The loading state stays until showTopicDiaries or showError replaces it.
        MultiStateViewUtils.showLoading(mMsv);
        loadDiaries(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event) {
        // Events that arrive after the fragment is detached are ignored.
        if (isDetached()) {
            return;
        }
        if (isCollect && event.getType() == CollectType.Diary) {
            // When there are no further pages, loading more is turned off before the list is
            // reset.
            if (metaData == null || metaData.isLoadMoreEnd()) {
                mAdapter.setEnableLoadMore(false);
            }

            // The size is read before removeUncollectedDiaries, which works on the adapter's own
            // data list. If the list shrank, the stored total drops by one and the header text is
            // refreshed before the list is applied again.
            int collectedCount = mAdapter.getData().size();
            List<DiaryWaterfallMultiItem> realCollected = mAdapter.getData();
            event.removeUncollectedDiaries(realCollected);
            if (realCollected.size() < collectedCount) {
                metaData.setCount(metaData.getCount() - 1);
            }
            updateCollectCount();

            mAdapter.setNewData(realCollected);
        }
    }

    /**
     * Rebuilds the whole list from every diary loaded so far, which runs the ranking-group split
     * again. It adds back each placed ad whose index fits, and does nothing while diaries is null
     * or empty, as it is right after a reload.
     */
    private void applyDiaries() {
        if (!ArrayAndListUtils.isListEmpty(diaries)) {
            List<DiaryWaterfallMultiItem> mapData = buildWaterfallItems(diaries);
            for (AdvertisementBean ad : insertedAds) {
                if (mapData.size() > ad.getInsertIndex()) {
                    mapData.add(ad.getInsertIndex(), new DiaryWaterfallMultiItem(ad));
                }
            }
            mAdapter.setNewData(mapData);
        }
    }

    /**
     * Empty or null data hides the banner header. Otherwise the pager inside bannerContainer
     * receives its setup calls with black and white as the two colours and BannerImageHolder as
     * the holder factory. Its lambda maps a page position to its BannerBean for
     * BmyApp.handleBannerClick, and the data list is passed last.
     */
    private void setupBanner(List<BannerBean> data) {
        if (!ArrayAndListUtils.isListEmpty(data)) {
            VisibleUtils.setVISIBLE(bannerContainer);
            BannerViewPager mBannerPager = bannerContainer.findViewById(R.id.bannerPager);
            // 设置样式和属性
            int normalColor = ResUtils.getColor(R.color.bg_white), selectedColor = ResUtils.getColor(R.color.black);
            mBannerPager.C(0);
            mBannerPager.v(selectedColor, normalColor);
            mBannerPager.x(4);
            mBannerPager.A(4);
            mBannerPager.w(BannerUtils.dp2px(4));
            mBannerPager.y(BannerUtils.dp2px(4));
            mBannerPager.D(BannerUtils.dp2px(4), BannerUtils.dp2px(8));
            mBannerPager.z(0, 0, BannerUtils.dp2px(8), BannerUtils.dp2px(8));
            mBannerPager.u(BannerImageHolder::new);
            mBannerPager.H(position -> BmyApp.handleBannerClick(data.get(position)));
            mBannerPager.E(3000);
            mBannerPager.s(true);
            mBannerPager.r(true);
            mBannerPager.a(data);
        } else {
            VisibleUtils.setGONE(bannerContainer);
        }
    }

    private void inflateBannerView() {
        // Inflating against the RecyclerView's parent without attaching gives the view that
        // parent's layout parameters, but it only shows once setupRecyclerView adds it as a
        // header.
        bannerContainer = getLayoutInflater().inflate(R.layout.layout_diarylist_header_banner, (ViewGroup) mRv.getParent(), false);
        // Resize
        RCRelativeLayout rcLayout = bannerContainer.findViewById(R.id.rcRelativeLayout);
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rcLayout.getLayoutParams();
            // The height keeps a 260:690 ratio to the width minus 8dp. On a 1080px screen at
            // density 3 that is (1080 − 24) × 260 / 690 ≈ 397px.
            int height = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(8)) * 260.0f / 690.0f);
            params.height = height;
            rcLayout.setLayoutParams(params);
        }
    }

    private void createHeaderView() {
        // The text is set later by updateCollectCount, once the first page gives a total.
        headerView =new CustomTextHeaderView(getContext());
        headerView.setBackgroundColor(ResUtils.getColor(R.color.bg_gray));
    }

    /**
     * Reads topicBannerContainer and indicatorView, so inflateTopicBannerView must have run first.
     * With no topics, the topic header is removed if both it and the adapter exist. Otherwise a
     * page listener resizes layoutTopic while a swipe is in progress (positionOffset above zero),
     * and the starting height comes from the first page.
     */
    private void bindTopicBanners(List<TopicBannerBean> data) {
        if (ArrayAndListUtils.isListEmpty(data)) {
            if (topicBannerContainer != null && mAdapter != null) {
                mAdapter.removeHeaderView(topicBannerContainer);
            }
        } else {
            LinearLayout layoutTopic = topicBannerContainer.findViewById(R.id.layoutTopic);
            bannerPager = topicBannerContainer.findViewById(R.id.topicBannerPager);
            // 设置样式和属性
            int normalColor = ResUtils.getColor(R.color.bg_bright_yellow), selectedColor = ResUtils.getColor(R.color.black);

            bannerPager.C(0);
            bannerPager.B(indicatorView);
            bannerPager.v(selectedColor, normalColor);
            bannerPager.x(4);
            bannerPager.A(0);
            bannerPager.w(BannerUtils.dp2px(5));
            bannerPager.y(BannerUtils.dp2px(5));
            bannerPager.D(BannerUtils.dp2px(5), BannerUtils.dp2px(5));
            ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (positionOffset > 0) {
                        updateTopicBannerScroll(layoutTopic, data, positionOffset);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            bannerPager.u(() -> new TopicBannerHolder(blackBlueStyle));
            bannerPager.G(listener);
            bannerPager.s(false);
            bannerPager.r(false);
            bannerPager.a(data);
            // adjust Height
            adjustTopicBannerHeight(0, data, layoutTopic);
        }
    }

    /**
     * Sets the topic area height part way between the heights of the first two pages. The row
     * count is (topics + 1) / 2 rounded down, so 4 topics give 2 rows and 5 give 3. With 4 then 5
     * topics, base is 86dp, factor is 28dp, and an offset of 0.5 gives 100dp. With fewer than two
     * pages nothing changes.
     */
    private void updateTopicBannerScroll(LinearLayout layoutTopic, List<TopicBannerBean> data, float positionOffset) {
        int basePadding = BannerUtils.dp2px(30);
        int cellHeight = BannerUtils.dp2px(28); // height of one topic row

        if (data.size() >= 2) {
            // Carefully!! Java 中的 10 / 3 = 3;
            int startCell = (int) Math.floor((data.get(0).getTopics().size() + 1) / 2);
            int endCell = (int) Math.floor((data.get(1).getTopics().size() + 1) / 2);

            int base = startCell * cellHeight + basePadding;
            int factor = endCell * cellHeight + basePadding - base;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutTopic.getLayoutParams();
            params.height = base + (int)(factor * positionOffset);
            layoutTopic.setLayoutParams(params);
        }
    }

    private void inflateTopicBannerView() {
        // indicatorView is kept for bindTopicBanners, and the title is bright yellow in the
        // black-blue style and dark gray otherwise.
        topicBannerContainer = getLayoutInflater().inflate(R.layout.layout_diarylist_header_topic_banner, (ViewGroup) mRv.getParent(), false);
        TextView tvNumTitle = topicBannerContainer.findViewById(R.id.tvNumTitle);
        indicatorView = topicBannerContainer.findViewById(R.id.indicatorView);
        tvNumTitle.setTextColor(ResUtils.getColor(blackBlueStyle ? R.color.text_bright_yellow : R.color.text_gray_dark));
    }

    private void setupRecyclerView() {
        // Pull-to-refresh and load-more both go to loadDiaries, with reload set to true and false
        // respectively.
        mRefreshHelper = RefreshHelper.wrap(mSrl);
        mRefreshHelper.configureRefreshMode();
        mRefreshHelper.setRefreshCallback(() -> loadDiaries(true));

        // Adapter
        int itemWidth = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(15)) / 2.0f);

        mAdapter = new DiaryWaterfallMultiAdapter(itemWidth, blackBlueStyle);
        mAdapter.setPreLoadNumber(10);
        mAdapter.setDiaryListener(new DiarySimpleAdapter.DiaryItemListener() {
            @Override
            public void onTagClicked(TagBean tag, boolean isTopic) {
                DiaryTagOrEventActivity.start(getContext(), !isTopic, tag.getId());
            }

            @Override
            public void onDiaryClicked(SimpleDiaryBean data) {
                // Collected diaries open by diary id, while feed items open the diary book detail
                // for the same id.
                if (isCollect){
                    AppHelper.openDiaryById(data.getId());
                } else {
                    AppHelper.openDiaryBookDetail(data.getId(), false);
                }
            }
        });
        mAdapter.setOnDiaryRankingAdapterListener(item -> {
            AppHelper.openRankingListByType(item.getName(), item.getIndex());
        });
        mAdapter.setOnLoadMoreListener(() -> loadDiaries(false), mRv);

        // Manager
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout does not move items between columns by itself; the
        // scroll listener below asks for reassignment instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // Decoration
        mRv.setItemAnimator(null);
        mRv.setLayoutManager(layoutManager);
        int rvBackColor = ResUtils.getColor(blackBlueStyle ? R.color.bg_black_blue : R.color.bg_gray_lightest);
        mRv.setBackgroundColor(rvBackColor);

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv_scroll, int newState) {
                super.onScrollStateChanged(rv_scroll, newState);
                // The array holds one slot per column. When scrolling stops with position 1 as the
                // first fully visible item in either column, the span assignments are reset so the
                // columns lay out again.
                int[] lastPositions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastPositions[0] == 1 || lastPositions[1] == 1) {
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });

        mRv.setAdapter(mAdapter);

        // 先添加 Banner
        if (showBanner) {
            // The header order is banner, topic banner, then a 10dp light gray spacer; collect
            // mode uses only the text header.
            mAdapter.setHeaderView(bannerContainer, 0);
            mAdapter.setHeaderView(topicBannerContainer, 1);
            LinearLayout emptyView = new LinearLayout(getContext());
            emptyView.setBackgroundColor(ResUtils.getColor(R.color.bg_gray_lightest));
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DisplayInfoUtils.getInstance().dp2px(10)));
            mAdapter.setHeaderView(emptyView, 2);
        } else if (isCollect){
            mAdapter.setHeaderView(headerView, 0);
        }
        // The header count is read only once, here, so the decoration skips the headers present at
        // setup.
        mRv.addItemDecoration(new SpacingItemDecoration(mAdapter.getHeaderLayoutCount()));
    }

    /**
     * Gives grid items horizontal insets by column. An even span index gets the spacing size on
     * the left and the margin size on the right, and an odd index gets the reverse. Header
     * positions, and any negative position, get no inset.
     */
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int headerCount;
        public SpacingItemDecoration(int headerCount){
            this.headerCount = headerCount;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemPosition = parent.getChildAdapterPosition(view);
            itemPosition = itemPosition - headerCount;
            if (itemPosition < 0 ){
                return;
            }
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            if ((layoutParams.getSpanIndex() % 2) == 0) {
                outRect.left = (int) ResUtils.getDimens(R.dimen.view_diaryList_spanCount_2_spacing);
                outRect.right = (int) ResUtils.getDimens(R.dimen.view_diaryList_spanCount_2_margin);
            } else {
                outRect.left = (int) ResUtils.getDimens(R.dimen.view_diaryList_spanCount_2_margin);
                outRect.right = (int) ResUtils.getDimens(R.dimen.view_diaryList_spanCount_2_spacing);
            }
        }
    }

    private void showReloadTip(String message) {
        // An empty message shows no tip. The tip hides itself after 1500ms, and the null check
        // covers the view being unbound in the meantime.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mReloadTipView.setData(message);
        mReloadTipView.show();
        DelayUtils.runOnUiThreadDelayed(1500, () -> {
            if (mReloadTipView != null) {
                mReloadTipView.hide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.la_srl_list;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opts into the event bus, which onCollectEvent relies on.
        return true;
    }

    @Override
    public void showError(boolean reload, String message) {
        // A null metaData means no page has loaded yet, so the whole state view shows an error
        // with the reload listener. Once a page has loaded, only load-more fails, refresh
        // interaction is turned off until the next successful page, and a toast appears only for a
        // reload.
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, reload, blackBlueStyle, mReloadListener);
        } else {
            mAdapter.loadMoreFail();
            mRefreshHelper.disableInteraction();
            if (reload) {
                ToastUtils.show(message);
            }
        }
    }

    private void updateCollectCount(){
        // Needs headerView and metaData, so it runs only in collect mode after a page has arrived.
        int count = metaData.getCount();
        String text = "收藏的日记，共 " + count + " 篇";
        headerView.setText(text);
    }

    @Override
    public void showTopicDiaries(List<SimpleDiaryBean> newDiaries, MetaDataBean metaData, String message) {
        // Handles every page. A reload replaces the list, updates the tip or the collect header
        // and resets the ads, and any other page is appended. Ranking groups are added by
        // buildWaterfallItems before the ads, so an ad's index counts the group items as well.
        this.metaData = metaData;
        if (this.metaData.isReload()) {
            if (showBanner) {
                showReloadTip(message);
            }
            if (isCollect){
                updateCollectCount();
            }
        }
        MultiStateViewUtils.showContent(mMsv);

        List<DiaryWaterfallMultiItem> newItemData = buildWaterfallItems(newDiaries);
        if (this.metaData.isReload()) {
            // Ads from an earlier load are discarded before this page's ads are queued, so pending
            // ads never carry over between reloads.
            adsList.clear();
            insertedAds.clear();
        }
        if (this.metaData.hasAdvertisement()) {
            adsList.addAll(this.metaData.getAds());
        }
        if (this.metaData.isReload()) {
            // diaries keeps a reference to the page list, and later pages are added to it so
            // applyDiaries can rebuild the whole feed.
            diaries = newDiaries;
            insertAds(newItemData);
            mAdapter.setNewData(newItemData);
            mAdapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(newItemData)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            // On a later page, an ad's index counts from the start of this page's items, not the
            // whole list.
            insertAds(newItemData);
            diaries.addAll(newDiaries);
            mAdapter.addData(newItemData);
        }

        // The last page gets a footer and tells the refresh layout there is no more data; any
        // other page removes the footer. Interaction is turned back on in both cases, which undoes
        // showError.
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            mAdapter.loadMoreEnd(true);
            CustomBmyFooterView bmyFooterView = new CustomBmyFooterView(getContext());
            bmyFooterView.setBackgroundColor(ResUtils.getColor(blackBlueStyle ? R.color.bg_black_blue : R.color.bg_gray_lightest));
            mAdapter.setFooterView(bmyFooterView);
            mSrl.setNoMoreData(true);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.removeAllFooterView();
        }
        mRefreshHelper.enableInteraction();
    }

    /**
     * Places each pending ad whose index lies inside this batch, moves it to insertedAds and
     * removes it from adsList, so each ad is placed once. Ads go in list order, and each insertion
     * shifts the items after it. With ten items and ads at 3 and 12, the first lands at 3 and the
     * second waits for a later page.
     */
    private void insertAds(List<DiaryWaterfallMultiItem> newItemData) {
        if (ArrayAndListUtils.isListEmpty(adsList)) {
            return;
        }

        Iterator<AdvertisementBean> iterator = adsList.iterator();
        while (iterator.hasNext()) {
            AdvertisementBean nextAds = iterator.next();
            int adsIndex = nextAds.getInsertIndex();
            if (newItemData.size() > adsIndex) {
                newItemData.add(adsIndex, new DiaryWaterfallMultiItem(nextAds));
                insertedAds.add(nextAds);
                iterator.remove();
            }
        }
    }

    @Override
    public void showTopicBanners(List<TopicBannerBean> data) {
        bindTopicBanners(data);
    }

    @Override
    public void showBanners(List<BannerBean> data) {
        // Banners pass through BmyApp.filterBanners first, and an empty result hides the banner
        // header.
        List<BannerBean> filterArr = BmyApp.filterBanners(data);
        setupBanner(filterArr);
    }
}
