/*
 * Shows one search type's results for a key as a paged list under a result-count header. Article
 * searches go through the presenter, which answers through showArticles or showError. Every other
 * type goes through ApiRequests with the type's name and an anonymous callback that leads to the
 * same two paths. Both paths end in onResultsLoaded, which wraps the beans as SearchMultiItem
 * rows, or in handleLoadError. The metaData field keeps the last page's paging state, which
 * chooses between a full-screen error and a load-more failure and tells whether more pages exist.
 */
package com.renvemex.neo.module.Search.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.search.ArticleSearchPresenter;
import com.renvemex.neo.search.ArticleView;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.ContentItemListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Search.model.SearchMultiItem;
import com.renvemex.neo.module.Search.model.SearchResultMixBean;
import com.renvemex.neo.module.Search.model.SearchType;
import com.renvemex.neo.module.Search.view.other.SearchResultHeaderView;
import com.renvemex.neo.module.Search.view.adapter.SearchMultiItemAdapter;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment<ArticleSearchPresenter> implements ArticleView {

    /**
     * In this file R is the basic UI library's resource class, so the view ids here name the app's
     * R in full.
     */
    @BindView(com.renvemex.neo.R.id.mMsv)
    MultiStateView mMsv;
    @BindView(com.renvemex.neo.R.id.mSrl)
    SmartRefreshLayout mSrl;
    @BindView(com.renvemex.neo.R.id.mRv)
    RecyclerView mRv;

    // Others
    private SearchType searchType;
    private String searchKey;
    private SearchMultiItemAdapter adapter;
    private MetaDataBean metaData;
    private SearchResultHeaderView headerView;
    private SimpleListener loadListener;

    /**
     * One Counter instance lives as long as the fragment and is passed to every non-article search
     * request.
     */
    private Counter tracker = new Counter();

    private void loadSearchResults(boolean isReload) {
        if (searchType == SearchType.Article) {
            presenter.loadArticles(isReload, searchKey);
        } else {
            ApiRequests.searchContentItemsByType(presenter, tracker, isReload, searchKey, searchType.toString(), new ContentItemListCallback() {
                @Override
                public void onRequestFailed(boolean isErrorWhenLoad, String tip) {
                    handleLoadError(isErrorWhenLoad, tip);
                }

                @Override
                public void onContentItemsLoaded(List<ContentItemBean> list, MetaDataBean metaData) {
                    SearchResultFragment.this.onContentItemsLoaded(list, metaData);
                }
            });
        }
    }

    /**
     * The type is stored as its ordinal and turned back by position in initVariable, so the stored
     * value depends on the order in which SearchType declares its constants.
     */
    public static SearchResultFragment newInstance(String key, SearchType type) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putInt("type", type.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    private RefreshHelper refreshHelper;

    private void setupAdapter() {
        headerView = new SearchResultHeaderView(getContext());

        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        refreshHelper.setRefreshCallback(() -> loadSearchResults(true));

        adapter = new SearchMultiItemAdapter();
        // Two headers are added: the result-count view first, then a 20dp white spacer placed at
        // index 1 so it sits below the count.
        adapter.setHeaderView(headerView);
        adapter.setPreLoadNumber(10);

        View view = new LinearLayout(getContext());
        int height = (int) DisplayInfoUtils.getInstance().dp2px(20.0F);
        view.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        adapter.setHeaderView(view, 1);
        adapter.setOnLoadMoreListener(() -> loadSearchResults(false), mRv);

        // The lambda's adapter parameter hides the field, so this.adapter is used. Item type 1
        // opens an article and any other type opens a content item; a row missing its bean does
        // nothing.
        adapter.setOnItemClickListener((adapter, view_hold, position) -> {
            SearchMultiItem item = (SearchMultiItem) this.adapter.getData().get(position);
            if (item.getItemType() == 1) {
                if (item.getArticle() != null) {
                    ArticleDetailActivity.start(getContext(), item.getArticle().getId());
                }
            } else {
                if (item.getContentItem() != null) {
                    ContentItemDetailActivity.start(getContext(), item.getContentItem().getId());
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    /**
     * With no metaData yet, the whole view shows an error with retry, passing false for the follow
     * flag. Once a page exists, only the load-more footer fails, and a toast shows when
     * isErrorWhenLoad is true.
     */
    private void handleLoadError(boolean isErrorWhenLoad, String tip) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isErrorWhenLoad, false, loadListener);
        } else {
            adapter.loadMoreFail();
            refreshHelper.finishRefreshing();
            if (isErrorWhenLoad) {
                ToastUtils.show(tip);
            }
        }
    }

    /**
     * Callers pass one non-null list, and the checks take articles first, then content items, then
     * mixed results. When all three are null, the empty list makes a reload show the empty state.
     * For example, a reload with 0 content items shows the empty state, while one with 3 shows the
     * content and sets the header count from metaData.
     */
    private void onResultsLoaded(List<ArticleBean> articleList, List<ContentItemBean> contentItemList, List<SearchResultMixBean> mixList, MetaDataBean metaData) {
        this.metaData = metaData;

        List<SearchMultiItem> list = new ArrayList<>();
        if (articleList != null) {
            list = toArticleItems(articleList);
        } else if (contentItemList != null) {
            list = toContentItems(contentItemList);
        } else if (mixList != null) {
            list = toMixItems(mixList);
        }

        if (this.metaData.isReload()) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(list)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
                headerView.setResultCount(this.metaData.getCount());
            }
        } else {
            adapter.addData(list);
        }

        // 结束加载更多事件
        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
            mSrl.setNoMoreData(true);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
        refreshHelper.finishRefreshing();
    }

    private void onContentItemsLoaded(List<ContentItemBean> itemList, MetaDataBean metaData) {
        onResultsLoaded(null, itemList, null, metaData);
    }

    private List<SearchMultiItem> toArticleItems(List<ArticleBean> articleList) {
        List<SearchMultiItem> list = new ArrayList<>();
        for (ArticleBean item : articleList) {
            list.add(new SearchMultiItem(item));
        }
        return list;
    }

    private List<SearchMultiItem> toContentItems(List<ContentItemBean> itemList) {
        List<SearchMultiItem> list = new ArrayList<>();
        for (ContentItemBean item : itemList) {
            list.add(new SearchMultiItem(item));
        }
        return list;
    }

    /**
     * Each mixed entry becomes an article row when isArticle is true, and a content-item row
     * otherwise.
     */
    private List<SearchMultiItem> toMixItems(List<SearchResultMixBean> mixList) {
        List<SearchMultiItem> list = new ArrayList<>();
        for (SearchResultMixBean item : mixList) {
            if (item.isArticle()) {
                list.add(new SearchMultiItem(item.getArticle()));
            } else {
                list.add(new SearchMultiItem(item.getItem()));
            }
        }
        return list;
    }

    @Override
    protected ArticleSearchPresenter initPresenter() {
        return new ArticleSearchPresenter();
    }

    /**
     * Package-private. It updates the key and the stored argument so recreation keeps the key, but
     * it doesn't start a new search.
     */
    void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        if (getArguments() != null) {
            getArguments().putString("key", this.searchKey);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131558630;
    }

    //region 继承后 Fragment 生命周期
    @Override
    protected void initVariable() {
        if (getArguments() != null) {
            int index = getArguments().getInt("type");
            // A missing type entry reads as 0, which gives the first SearchType constant.
            searchType = SearchType.values()[index];
            searchKey = getArguments().getString("key");
        }
    }
    @Override
    protected void initView() {
        setupAdapter();
        loadListener = this::loadData;

        MultiStateViewUtils.setErrorClickListener(mMsv, loadListener);
    }
    @Override
    protected void setupEvents() {

    }
    @Override
    protected void loadData() {
        // Shows loading, then fetches from page one.
        MultiStateViewUtils.showLoading(mMsv);
        loadSearchResults(true);
    }
    //endregion

    //region 网络回调
    @Override
    public void showArticles(List<ArticleBean> list, MetaDataBean metaData) {
        onResultsLoaded(list, null, null, metaData);
    }

    @Override
    public void showError(boolean isErrorWhenLoad, String tip) {
        handleLoadError(isErrorWhenLoad, tip);
    }
    //endregion
}
