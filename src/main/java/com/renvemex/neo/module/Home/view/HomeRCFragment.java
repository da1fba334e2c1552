/*
 * Shows a two-column staggered feed of articles with advertisements mixed in. Pages come from one
 * of two sources: the presenter, when keys were given, or ApiRequests, paged by a scroll id, when
 * a page id was given. loadData shows the loading state and asks for the first page, and scrolling
 * near the end asks for the next one. Each result goes to showArticles, which stores the paging
 * meta, places any pending ads and either replaces or appends the adapter rows. A failure goes to
 * showLoadError, which covers the whole screen only if no page has arrived yet.
 */
package com.renvemex.neo.module.Home.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ArticleListWithExtraCallback;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Article.view.feed.ArticleFeedAdapter;
import com.renvemex.neo.module.Article.view.feed.ArticleFeedEntity;
import com.renvemex.neo.article.presenter.ArticlePresenter;
import com.renvemex.neo.article.presenter.ArticleView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.PageLogger;
import com.renvemex.basic.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HomeRCFragment extends BaseFragment<ArticlePresenter> implements ArticleView {
    @BindView(2131362791) MultiStateView mMsv;
    @BindView(2131362971) RecyclerView mRv;

    private ArticleFeedAdapter adapter;
    private MetaDataBean meta;
    private SimpleListener loadListener;
    /**
     * A non-null keys picks the presenter source in requestData; otherwise pageId and scrollId
     * drive ApiRequests.
     */
    private String[] keys = null;
    private String pageId = null;

    /**
     * Ads received but not yet placed. An ad whose insert index does not fit the page being built
     * stays here and is tried again on the next page.
     */
    private List<AdvertisementBean> advertisements = new ArrayList<>();
    private Counter listRequest = new Counter();
    /**
     * Null until the first ApiRequests response, then replaced from each response's extra and sent
     * with the next request.
     */
    private String scrollId = null;

    /**
     * A call with a single string picks this fixed-arity overload over the varargs one, so it
     * always selects the page-id source and leaves keys null.
     */
    public static HomeRCFragment newInstance(String pageId) {
        HomeRCFragment fragment = new HomeRCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", pageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A page of the articles of these models, loaded through the presenter.
     */
    public static HomeRCFragment newInstance(String... keys) {
        HomeRCFragment fragment = new HomeRCFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("keys", keys);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks for the first page again; the rows shown stay until it arrives.
     */
    public void refreshData() {
        requestData(true);
    }

    @Override
    protected void initVariable() {
        // Each factory sets only one of the two arguments, so the other reads as null.
        if (getArguments() != null) {
            keys = getArguments().getStringArray("keys");
            pageId = getArguments().getString("id");
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131558631;
    }

    @Override
    protected ArticlePresenter initPresenter() {
        return new ArticlePresenter();
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void initView() {
        initRecyclerView();

        // The same listener is used by the error state in showLoadError, so a retry reruns the
        // full first load.
        loadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, loadListener);
    }

    private void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the layout manager does not move items between columns by itself;
        // the scroll listener below closes the gaps instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRv.setLayoutManager(layoutManager);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 滚动停止时检查各列位置
                int[] positions = new int[2];
                // The array has one slot per span (two columns). It is filled on every state
                // change, but it is only checked once scrolling is idle.
                layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // When scrolling settles with position 1 as the first fully visible item in either
                // column, the span assignments are recomputed so the columns line up again near
                // the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });

        adapter = new ArticleFeedAdapter();
        // Paging stays off until the first reload result turns it on in showArticles, so no
        // next-page request starts before the first page is shown.
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ArticleFeedEntity feedEntity = (ArticleFeedEntity) adapter.getItem(position);
                if (feedEntity != null) {
                    // Type 1 is an article row; any other type is handled as an ad row.
                    if (feedEntity.getItemType() == 1) {
                        ArticleBean articleBean = feedEntity.getArticle();
                        ArticleDetailActivity.start(getContext(), articleBean.getId());
                    } else {
                        AdvertisementBean advertisementBean = feedEntity.getAdvertisement();
                        // 阅读广告点击
                        PageLogger.getInstance().logAdFeedsClick(advertisementBean.getId(), getClass().getSimpleName(), presenter);
                        BmyApp.openUniversalLink(advertisementBean.getUniversalLink());
                    }
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // false makes showArticles append the rows rather than replace them.
                requestData(false);
            }
        }, mRv);

        mRv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Only the first load and retries show the full-screen loading state; refreshData and
        // paging do not.
        MultiStateViewUtils.showLoading(mMsv);

        requestData(true);
    }

    private void insertAdvertisements(List<ArticleFeedEntity> entities) {
        if (!ArrayAndListUtils.isListEmpty(advertisements)) {
            Iterator<AdvertisementBean> iterator = advertisements.iterator();
            while (iterator.hasNext()) {
                AdvertisementBean advertisementBean = iterator.next();
                int insertIndex = advertisementBean.getInsertIndex();
                // The index counts within the page being built, and the insert must be strictly
                // below the current size. Example: with 6 rows, an ad at 2 makes 7 rows, so a
                // later ad at 6 now fits too.
                if (entities.size() > insertIndex) {
                    entities.add(insertIndex, new ArticleFeedEntity(advertisementBean));
                    // A placed ad is removed so that it is not inserted again into a later page.
                    iterator.remove();
                }
            }
        }
    }

    private void requestData(boolean isReload) {
        if (keys != null) {
            // No callback is passed here; the rows come back through this fragment's ArticleView
            // methods, showArticles and showLoadError.
            presenter.loadArticles(keys, isReload);
        } else {
            ApiRequests.loadNewArticles(pageId, scrollId, listRequest, isReload, presenter, new ArticleListWithExtraCallback() {
                @Override
                public void onArticlesWithExtraLoaded(List<ArticleBean> articleBeans, MetaDataBean meta, HashMap<String, ?> extra) {
                    // If the extra has no scrollId entry, this sets scrollId back to null.
                    scrollId = (String) extra.get("scrollId");
                    showArticles(articleBeans, meta);
                }

                @Override
                public void onRequestFailed(boolean isShowErrorType, String errorMessage) {
                    showLoadError(isShowErrorType, errorMessage);
                }
            });
        }
    }

    @Override
    public void showArticles(List<ArticleBean> articles, MetaDataBean meta) {
        this.meta = meta;

        List<ArticleFeedEntity> articleFeedEntities = new ArrayList<>();
        if (!ArrayAndListUtils.isListEmpty(articles)) {
            for (ArticleBean articleBean : articles) {
                articleFeedEntities.add(new ArticleFeedEntity(articleBean));
            }
        }
        // 重新加载时清空广告
        if (this.meta.isReload()) {
            advertisements.clear();
        }
        if (meta.hasAdvertisement()) {
            advertisements.addAll(meta.getAds());
        }

        if (this.meta.isReload()) {
            insertAdvertisements(articleFeedEntities);
            // A reload replaces every row and turns paging on.
            adapter.setNewData(articleFeedEntities);
            adapter.setEnableLoadMore(true);

            // The empty state depends only on the articles. With no rows, no ad index can fit, so
            // no ads are placed either.
            if (ArrayAndListUtils.isListEmpty(articles)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }

        } else {
            insertAdvertisements(articleFeedEntities);
            adapter.addData(articleFeedEntities);
        }

        // 没有下一页时显示底部视图
        if (this.meta != null && this.meta.isLoadMoreEnd()) {
            // Ends paging with the built-in load-more view hidden and adds a transparent footer in
            // its place.
            adapter.loadMoreEnd(true);
            CustomBmyFooterView bmyFooterView = new CustomBmyFooterView(getContext());
            bmyFooterView.setBackgroundColor(ResUtils.getColor(R.color.transparent));
            adapter.setFooterView(bmyFooterView);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadError(boolean withNotify, String errorMessage) {
        // A null meta means no page has ever been shown, so the failure replaces the screen with
        // an error state whose retry reruns loadData. Otherwise the rows stay, and only the
        // load-more row shows the failure.
        if (meta == null) {
            AppHelper.showStateErrorWithType(mMsv, withNotify, false, loadListener);
        } else {
            adapter.loadMoreFail();
            if (withNotify) {
                ToastUtils.show(errorMessage);
            }
        }
    }
}
