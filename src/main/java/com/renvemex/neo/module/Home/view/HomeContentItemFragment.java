/*
 * Shows one content category (picked by ContentItemRealType) as a three-column grid under two
 * headers. refreshAll issues independent requests for statistics, page structure, recommendations,
 * a six-item ranking and banners; each callback fills its part of the header. The structure
 * response also builds the tap row, selects the first tap's query and loads the first page of
 * items. Further pages append through the adapter's load-more hook and share one Counter. Ads
 * delivered in page metadata are queued and inserted into pages at their requested index.
 */
package com.renvemex.neo.module.Home.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ContentItemCallback;
import com.renvemex.neo.common.Other.ContentItemListCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.HomeStructureCallback;
import com.renvemex.neo.common.Other.MainStatisticCallback;
import com.renvemex.neo.common.Other.ObjectListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemWrapper;
import com.renvemex.neo.module.ContentItem.view.adapter.MultiTypeContentItemAdapter;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Home.model.MainStatisticBean;
import com.renvemex.neo.module.Home.model.TapsBean;
import com.renvemex.neo.module.Home.view.other.HomeContentItemHeader;
import com.renvemex.neo.module.Home.view.other.HomeContentItemTapsHeader;
import com.renvemex.neo.module.Home.view.other.HomeNewTapsView;
import com.renvemex.neo.module.Search.view.SearchResultActivity;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.PageLogger;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HomeContentItemFragment extends BaseFragment<BasePresenter> implements BaseView {

    /**
     * String form of realType; used to match statistics, as the lowercased structure key and as
     * the model for searches and ranking.
     */
    private String model;

    @BindView(com.renvemex.basic.ui.R.id.abc_def) MultiStateView mMsv;
    @BindView(com.renvemex.basic.ui.R.id.base_lh_rec_srl) SmartRefreshLayout mSrl;
    @BindView(com.renvemex.basic.ui.R.id.base_lh_rec_rv) RecyclerView mRv;

    private ContentItemRealType realType;

    private RefreshHelper refreshHelper;
    private SimpleListener retryListener;

    private HomeStructureBean structure;
    /**
     * Tap list as last set from the structure, including the appended "more" tap; selectTap flags
     * entries on this list.
     */
    private List<TapsBean> taps = new ArrayList<>();
    /**
     * Query of the selected tap; each loadContentItems call sends it, so it must be set before the
     * call.
     */
    private String tapQuery;

    /**
     * Paging state shared by all loadContentItems calls for the grid; the ranking request creates
     * its own Counter each time instead.
     */
    private Counter contentQuery = new Counter();
    /**
     * Stays null until the first page arrives; onRequestFailed uses this to tell a first-load
     * failure from a load-more failure.
     */
    private MetaDataBean metaData;
    private MultiTypeContentItemAdapter adapter;

    /**
     * Set at the end of initView, so onStart only triggers refreshAll when initView has not run.
     */
    private boolean loaded = false;

    private HomeContentItemHeader header;
    private HomeContentItemTapsHeader tapsHeader;

    /**
     * Pending ads: filled from each page's metadata, drained by insertAdvertisements, and cleared
     * when a reload page arrives.
     */
    private List<AdvertisementBean> advertisements = new ArrayList<>();

    public static HomeContentItemFragment newInstance(ContentItemRealType realType) {
        HomeContentItemFragment fragment = new HomeContentItemFragment();
        Bundle bundle = new Bundle();
        // The type is stored as its enum ordinal, so initVariable must read it back against the
        // same constant order.
        bundle.putInt("type", realType.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initVariable() {
        if (getArguments() != null) {
            int index = getArguments().getInt("type");
            // Without arguments realType and model stay null.
            realType = ContentItemRealType.values()[index];
            model = realType.toString();
        }
    }

    @Override
    protected void initView() {
        initRecyclerView();
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);

        refreshHelper = RefreshHelper.wrap(mSrl);
        // Pull-to-refresh re-runs every request, but not showLoading.
        refreshHelper.setRefreshCallback(this::refreshAll);

        loaded = true;
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        refreshAll();
    }

    @Override
    protected int getLayoutId() {
        return com.renvemex.basic.ui.R.layout.fragment_home_detail;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // 视图尚未初始化时直接刷新数据
        if (!loaded) {
            refreshAll();
        }
    }

    private void scrollByHeaderHeight() {
        // Measured height of the first header, so one tap on the count scrolls the grid so that it
        // is just past that header.
        int headerHeight = header.getMeasuredHeight();
        mRv.smoothScrollBy(0, headerHeight);
    }

    /**
     * The calls do not wait for each other, so their callbacks may run in any order; each one
     * enables or disables refresh, and whichever runs last decides.
     */
    private void refreshAll() {
        loadStatistics();
        loadStructure();
        loadRecommendations();
        loadHotItems();
        loadBanners();
        placeholder();
    }

    private void placeholder() {
    }


    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public ItemSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The adapter position is shifted by one so that the first header, at adapter position
            // 0, yields -1 and gets no offset.
            int position = parent.getChildAdapterPosition(view) - 1;
            if (position == -1) return;

            outRect.left = 0;
            // Left inset by column: for adapter position 4, 4 - 1 = 3 and 3 % 3 = 0, so size_02; a
            // remainder of 1 gets size_2, and a remainder of 2 keeps 0.
            if (position % 3 == 0) outRect.left = (int) ResUtils.getDimens(com.renvemex.basic.ui.R.dimen.size_02);
            else if (position % 3 == 1) outRect.left  = (int) ResUtils.getDimens(com.renvemex.basic.ui.R.dimen.size_2);
        }
    }


    private void loadStatistics() {
        ApiRequests.loadMainStatistics((BasePresenter) presenter, new MainStatisticCallback() {
            @Override
            public void onRequestFailed(boolean normalError, String errorTip) {
            }

            @Override
            public void onStatisticsLoaded(List<MainStatisticBean> statistics) {
                for (MainStatisticBean bean : statistics) {
                    int count = bean.getSum();
                    // Every entry whose model equals this fragment's model sets the count, so a
                    // later match overwrites an earlier one.
                    if (bean.getModel().equals(model)) {
                        header.setCount(count);
                    }
                }
            }
        });
    }

    private void loadStructure() {
        // A successful structure response alone switches the state view to content; its failure
        // puts the whole page into the error state with retry.
        ApiRequests.loadHomeStructure(model.toLowerCase(), (BasePresenter) presenter, new HomeStructureCallback() {
            @Override
            public void onHomeStructureLoaded(HomeStructureBean homeStructureBean) {
                MultiStateViewUtils.showContent(mMsv);
                applyStructure(homeStructureBean);
            }

            @Override
            public void onRequestFailed(boolean normalError, String errorTip) {
                AppHelper.showStateErrorWithType(mMsv, normalError, false, retryListener);
            }
        });
    }

    private void loadRecommendations() {
        // Asks for six recommended items of this type; a failure only turns pull-to-refresh off.
        ApiRequests.loadRecommendedContentItems(6, realType,(BasePresenter) presenter, new ContentItemCallback() {
            @Override
            public void onContentItemsLoaded(List<ContentItemBean> itemList, MetaDataBean metaData) {
                header.setRecommendContentItems(itemList);
                refreshHelper.enableInteraction();
            }

            @Override
            public void onRequestFailed(boolean normalError, String errorTip) {
                refreshHelper.disableInteraction();
            }
        });
    }

    private void loadHotItems() {
        ApiRequests.loadRankingList((BasePresenter) presenter, true, new Counter(), 6, model, new ObjectListCallback() {
            @Override
            public void onItemsLoaded(List<FeedItemBean> feedItems, MetaDataBean metaData, HashMap<String, ?> extraParamMap) {
                List references = new ArrayList<>();
                for (FeedItemBean item : feedItems) {
                    references.add(item.getReference());
                }

                // 正好六条时，前三条与后三条交替排列
                List sortedReferences = new ArrayList<>();

                // For input ranks A B C D E F the output is A D B E C F with sort indexes 1 4 2 5
                // 3 6, so each item keeps its original rank as sortIndex. Any other count leaves
                // sortedReferences empty, and the header gets an empty list.
                if (references.size() == 6) {
                    ((ReferenceBean) references.get(0)).setSortIndex(1);
                    sortedReferences.add(references.get(0));
                    ((ReferenceBean) references.get(3)).setSortIndex(4);
                    sortedReferences.add(references.get(3));
                    ((ReferenceBean) references.get(1)).setSortIndex(2);
                    sortedReferences.add(references.get(1));
                    ((ReferenceBean) references.get(4)).setSortIndex(5);
                    sortedReferences.add(references.get(4));
                    ((ReferenceBean) references.get(2)).setSortIndex(3);
                    sortedReferences.add(references.get(2));
                    ((ReferenceBean) references.get(5)).setSortIndex(6);
                    sortedReferences.add(references.get(5));
                }
                header.setRankingData(realType, sortedReferences);
                refreshHelper.enableInteraction();
            }

            @Override
            public void onRequestFailed(boolean normalError, String errorTip) {
                refreshHelper.disableInteraction();
            }
        });
    }

    private void loadBanners() {
        String service = null;
        // Only Book, Movie and Shop map to a banner service; for any other type service stays null
        // and is passed as is.
        switch (realType) {
            case Book:
                service = "BookBanner";
                break;
            case Movie:
                service = "MovieBanner";
                break;
            case Shop:
                service = "ShopBanner";
                break;
        }
        ApiRequests.loadBanners((BasePresenter) presenter, service, bannerList -> {
            // The banner list is filtered through BmyApp before it reaches the header; a banner
            // response also switches the state view to content.
            List<BannerBean> newBannerList = BmyApp.filterBanners(bannerList);
            header.setImageBanner(newBannerList);
            refreshHelper.enableInteraction();
            MultiStateViewUtils.showContent(mMsv);
        });
    }

    private void showStatistic() {
        // Only the first entry of the statistics list is used.
        if (!ArrayAndListUtils.isListEmpty(structure.getStatisticsShow())) {
            HomeStructureBean.StatisticsCountBean statisticsCountBean = (HomeStructureBean.StatisticsCountBean) structure.getStatisticsShow().get(0);
            header.setStatisticsData(statisticsCountBean, realType);
        }
    }

    private void applyStructure(HomeStructureBean structure) {
        this.structure = structure;
        showStatistic();
        applyTaps(this.structure.getSearchFor());
    }

    private void applyTaps(List<TapsBean> tapList) {
        // With no taps, no tap row is built and no item page is requested.
        if (ArrayAndListUtils.isListEmpty(tapList)) return;
        for (int i = 0; i < tapList.size(); i++) {
            TapsBean tapsBean = tapList.get(i);
            // Each tap gets its position as index before the extra tap is added, so the appended
            // tap keeps its default index.
            tapsBean.setIndex(i);
        }

        TapsBean addTap = new TapsBean();
        if (realType == ContentItemRealType.Book) addTap.setName("更多童书");
        else if (realType == ContentItemRealType.Movie) addTap.setName("更多影视");
        else if (realType == ContentItemRealType.Shop) addTap.setName("更多亲子游");

        // The passed list itself is changed and kept, so taps and the structure bean share it.
        tapList.add(addTap);
        taps = tapList;
        tapsHeader.setData(tapList);

        // The first tap's query starts the list; force = true asks for a reload from the start.
        tapQuery = taps.get(0).getQ();
        loadContentItems(true);
    }

    private void initRecyclerView() {
        initHeader();
        initTapsHeader();

        // One column's width: on a 1080 px screen where 20 dp is 60 px, (1080 - 60) / 3 = 340 px.
        int width = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(20.0F)) / 3.0F);

        adapter = new MultiTypeContentItemAdapter(realType, false, width);

        // Header positions 0 and 1 are the reason ItemSpacingDecoration and the data positions
        // treat the list as offset.
        adapter.setHeaderView(header, 0);
        adapter.setHeaderView(tapsHeader, 1);
        adapter.setHeaderAndEmpty(true);
        // Load-more requests the next page with force = false, keeping tapQuery and the shared
        // counter.
        adapter.setOnLoadMoreListener(() -> loadContentItems(false), mRv);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ContentItemWrapper contentItemWrapper = (ContentItemWrapper) this.adapter.getData().get(position);
            if (contentItemWrapper != null) {
                // Type 1 wraps a content item and opens its detail; any other type is treated as
                // an ad, whose click is logged before its link opens.
                if (contentItemWrapper.getItemType() == 1) {
                    ContentItemBean contentItemBean = contentItemWrapper.getContentItem();
                    ContentItemDetailActivity.start(getContext(), contentItemBean.getId());
                } else {
                    AdvertisementBean advertisementBean = contentItemWrapper.getAdvertisement();
                    PageLogger.getInstance().logAdFeedsClick(advertisementBean.getId(), HomeContentItemFragment.class.getSimpleName(), (BasePresenter) presenter);
                    BmyApp.openUniversalLink(advertisementBean.getUniversalLink());
                }
            }
        });

        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRv.setAdapter(adapter);
        mRv.addItemDecoration(new HomeContentItemFragment.ItemSpacingDecoration());
    }

    private void initTapsHeader() {
        tapsHeader = new HomeContentItemTapsHeader(getActivity());
        tapsHeader.setType(realType);
        tapsHeader.setOnHomeTapsViewListener(new HomeNewTapsView.HomeNewTapsViewListener() {
            @Override
            public void onMoreClick() {
                // Each type opens search results with an empty query and its own index; other
                // types do nothing.
                switch (realType) {
                    case Book:
                        SearchResultActivity.startWithIndex(getContext(), "", 3);
                        break;
                    case Movie:
                        SearchResultActivity.startWithIndex(getContext(), "", 4);
                        break;
                    case Shop:
                        SearchResultActivity.startWithIndex(getContext(), "", 5);
                        break;
                }
            }

            @Override
            public void onTapClick(TapsBean tapsBean) {
                // The selection is redrawn before the new query is sent, and the grid reloads from
                // page one.
                selectTap(tapsBean);
                tapQuery = tapsBean.getQ();
                loadContentItems(true);
            }
        });
    }

    private void selectTap(TapsBean tapsBean) {
        for (TapsBean tap : taps) {
            tap.setSelected(false);
            // Matching is by name, so taps with an empty name are never marked selected, and taps
            // sharing a name are selected together.
            if (!TextUtils.isEmpty(tap.getName())) {
                if (tap.getName().equals(tapsBean.getName())) tap.setSelected(true);
            }
        }
        tapsHeader.setData(taps);
    }

    private void initHeader() {
        header = new HomeContentItemHeader(getActivity());
        header.setOnHomeContentItemHeaderListener(new HomeContentItemHeader.HomeContentItemHeaderListener() {
            @Override
            public void onBannerClick(BannerBean bannerBean) {
                // Only banners marked as ads are logged; every banner is then handed to BmyApp.
                if (bannerBean.isAdvertisement()) {
                    PageLogger.getInstance().logAdBannerClick(bannerBean.getId(), getClass().getName(), (BasePresenter) presenter);
                }
                BmyApp.handleBannerClick(bannerBean);
            }

            @Override
            public void onCountClick() {
                scrollByHeaderHeight();
            }

            @Override
            public void onHotCommentClick() {
                ToastUtils.showToast("点击热评");
            }

            @Override
            public void onRankingMoreClick() {
                if (getContext() != null) AppHelper.openRankingList(model);
            }

            @Override
            public void onItemClick(String id) {
                if (getContext() != null) ContentItemDetailActivity.start(getContext(), id);
            }

            @Override
            public void onRecommendMoreClick() {
                AppHelper.openRecommend(false, realType);
            }
        });
    }

    private void loadContentItems(boolean force) {
        // Requests ten items per page with the current tap query and the shared counter; force
        // marks a reload.
        ApiRequests.searchContentItemsByType((BasePresenter) presenter, contentQuery, 10, force, tapQuery, model, new ContentItemListCallback() {
            @Override
            public void onContentItemsLoaded(List<ContentItemBean> contentItems, MetaDataBean metaData) {
                HomeContentItemFragment.this.metaData = metaData;
                List<ContentItemWrapper> wrappers = new ArrayList<>();
                if (!ArrayAndListUtils.isListEmpty(contentItems)) {
                    for (ContentItemBean bean : contentItems) {
                        ContentItemWrapper wrapper = new ContentItemWrapper(bean);
                        wrappers.add(wrapper);
                    }
                }

                // A reload starts the ad queue over, before the new page's ads are added.
                if (HomeContentItemFragment.this.metaData.isReload()) {
                    advertisements.clear();
                }

                if (HomeContentItemFragment.this.metaData.hasAdvertisement()) {
                    advertisements.addAll(HomeContentItemFragment.this.metaData.getAds());
                }

                // Ads are inserted into the new page before it is shown, whether it replaces the
                // list or is appended to it.
                if (HomeContentItemFragment.this.metaData.isReload()){
                    insertAdvertisements(wrappers);
                    adapter.setNewData(wrappers);
                    adapter.setEnableLoadMore(true);
                    MultiStateViewUtils.showContent(mMsv);
                } else {
                    insertAdvertisements(wrappers);
                    adapter.addData(wrappers);
                }

                // At the end of the data, load-more stops and a transparent footer is added;
                // otherwise the adapter is told this page finished.
                if (HomeContentItemFragment.this.metaData != null && HomeContentItemFragment.this.metaData.isLoadMoreEnd()) {
                    adapter.loadMoreEnd(true);
                    CustomBmyFooterView customBmyFooterView = new CustomBmyFooterView(getContext());
                    customBmyFooterView.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                    adapter.setFooterView(customBmyFooterView);
                } else adapter.loadMoreComplete();
            }

            @Override
            public void onRequestFailed(boolean normalError, String errorTip) {
                // Before any page has arrived, failure shows the full error state with retry;
                // after that, only the load-more row fails, and a toast is shown for normal
                // errors.
                if (HomeContentItemFragment.this.metaData == null) {
                    AppHelper.showStateErrorWithType(mMsv, normalError, false, retryListener);
                } else {
                    adapter.loadMoreFail();
                    if (normalError) ToastUtils.showErrorToast(errorTip);
                }
            }
        });
    }

    /**
     * Ads are placed relative to the page being added, in queue order. With ten items, an ad at
     * index 4 goes to position 4 and the page grows to 11. An ad at index 12 needs more than 12
     * entries, so it stays queued for a later page.
     */
    private void insertAdvertisements(List<ContentItemWrapper> wrappers) {
        if (ArrayAndListUtils.isListEmpty(advertisements)) return;
        Iterator<AdvertisementBean> iterator = advertisements.iterator();
        while (iterator.hasNext()) {
            AdvertisementBean bean = iterator.next();
            int index = bean.getInsertIndex();
            if (wrappers.size() > index) {
                wrappers.add(index, new ContentItemWrapper(bean));
                iterator.remove();
            }
        }
    }
}
