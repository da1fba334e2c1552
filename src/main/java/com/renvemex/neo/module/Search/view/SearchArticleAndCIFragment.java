/*
 * Shows paged search results for one category, either articles or content items of a given
 * SearchType, in a list with pull-to-refresh and load-more. The keyword and type come from the
 * arguments bundle that newInstance builds and initVariable reads, and the hosting activity can
 * later replace the keyword through setKeyword. requestData sends article searches through the
 * presenter, which answers through the ArticleView methods showArticles and showError; every other
 * type goes through ApiRequests with a ContentItemListCallback. Both success paths end in bindData
 * and both failure paths in showResult. The last received metaData decides whether a page replaces
 * or extends the list and whether paging has ended, and while it is null no page has arrived yet.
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
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ContentItemListCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Search.model.SearchMultiItem;
import com.renvemex.neo.module.Search.model.SearchResultMixBean;
import com.renvemex.neo.module.Search.model.SearchType;
import com.renvemex.neo.module.Search.view.adapter.SearchMultiItemAdapter;
import com.renvemex.neo.module.Search.view.other.SearchResultHeaderView;
import com.renvemex.neo.search.ArticleSearchPresenter;
import com.renvemex.neo.search.ArticleView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ArticleView so that the presenter created in initPresenter can hand article results
 * and errors back to this fragment.
 */
public class SearchArticleAndCIFragment extends BaseFragment<ArticleSearchPresenter> implements ArticleView {

  @BindView(R.id.vu_StateView)
  MultiStateView mMsv;
  @BindView(R.id.vu_Refresh)
  SmartRefreshLayout mSrl;
  @BindView(R.id.vu_Recycler)
  RecyclerView mRv;

  /**
   * Decides the request route: SearchType.Article goes through the presenter, and every other
   * value goes to the content item search with type.toString() as its category.
   */
  private SearchType type;
  private String keyword;
  private SearchResultHeaderView headerView;
  private RefreshHelper refreshHelper;
  private SearchMultiItemAdapter adapter;
  /**
   * Meta data of the most recent successful page; it stays null until the first success, which is
   * how showResult tells a first-load failure from a load-more failure.
   */
  private MetaDataBean metaData;

  private Counter requestTag = new Counter();
  /**
   * Kept as a field so that showResult can give the error state the same retry action that
   * initView set on the state view.
   */
  private SimpleListener retryListener;

  /**
   * The type is stored as its ordinal and initVariable maps it back through SearchType.values(),
   * so reordering the enum constants changes which type a saved bundle restores.
   */
  public static SearchArticleAndCIFragment newInstance(String key, SearchType type) {
    SearchArticleAndCIFragment fragment = new SearchArticleAndCIFragment();
    Bundle bundle = new Bundle();
    bundle.putString("key", key);
    bundle.putInt("type", type.ordinal());
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected ArticleSearchPresenter initPresenter() {
    return new ArticleSearchPresenter();
  }

  /**
   * Also writes the keyword into the arguments so that initVariable on a recreated fragment reads
   * the new keyword and not the one from newInstance; no request is started here.
   */
  void setKeyword(String keyword) {
    this.keyword = keyword;
    if (getArguments() != null) {
      getArguments().putString("key", keyword);
    }
  }

  @Override
  protected void initVariable() {
    if (getArguments() != null) {
      int mixTypeIndex = getArguments().getInt("type");
      // A missing "type" key reads as 0, which maps to the first SearchType constant.
      type = SearchType.values()[mixTypeIndex];

      keyword = getArguments().getString("key");
    }
  }

  @Override
  protected int getLayoutId() {
    return 2131558633;
  }

  @Override
  protected void initView() {
    setupViews();
    retryListener = this::loadData;
    MultiStateViewUtils.setClickListeners(mMsv, retryListener);
  }

  private void setupViews() {
    headerView = new SearchResultHeaderView(getContext());

    // Pull-to-refresh always restarts from the first page by calling requestData(true), without
    // the full-screen loading state that loadData shows.
    refreshHelper = RefreshHelper.wrap(mSrl);
    refreshHelper.configureRefreshMode();
    refreshHelper.setRefreshCallback(() -> requestData(true));

    adapter = new SearchMultiItemAdapter();
    adapter.setHeaderView(headerView);
    // Load-more is triggered once the list scrolls to within 10 items of its end.
    adapter.setPreLoadNumber(10);

    // A 15dp white spacer is added as a second header at index 1, below the result count header.
    View headerEmptyView = new LinearLayout(getContext());
    headerEmptyView.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
    headerEmptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DisplayInfoUtils.getInstance().dp2px(15)));
    adapter.setHeaderView(headerEmptyView, 1);

    adapter.setOnLoadMoreListener(() -> requestData(false), mRv);
    // Item type 1 opens article detail and any other type opens content item detail; a row whose
    // payload is null does nothing.
    adapter.setOnItemClickListener((adapter, view, position) -> {
        SearchMultiItem item = (SearchMultiItem) adapter.getData().get(position);

        if (item.getItemType() == 1) {
            if (item.getArticle() != null) ArticleDetailActivity.start(getContext(), item.getArticle().getId());
        } else {
            if (item.getContentItem() != null) ContentItemDetailActivity.start(getContext(), item.getContentItem().getId());

        }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRv.setLayoutManager(layoutManager);
    mRv.setAdapter(adapter);
  }

  @Override
  protected void setupEvents() {

  }

  @Override
  protected void loadData() {
    MultiStateViewUtils.showLoading(mMsv);
    requestData(true);
  }

  private void requestData(boolean isRefresh) {
    // The adapter gets the keyword on every request, so highlighting follows a keyword replaced
    // through setKeyword.
    if (adapter != null) adapter.setKeyword(keyword);

    if (type == SearchType.Article) {
      presenter.loadArticles(isRefresh, keyword);
    } else {
      ApiRequests.searchContentItemsByType(presenter, requestTag, isRefresh, keyword, type.toString(), new ContentItemListCallback() {
        @Override
        public void onRequestFailed(boolean isRefresh, String msg) {
            handleError(isRefresh, msg);
        }

        @Override
        public void onContentItemsLoaded(List<ContentItemBean> list, MetaDataBean metaData) {
            handleItems(list, metaData);
        }
      });
    }
  }

  private void handleItems(List<ContentItemBean> items, MetaDataBean metaData) {
    bindData(null, items, null, metaData);
  }

  private void handleError(boolean isRefresh, String msg) {
    showResult(isRefresh, msg);
  }

  @Override
  public void showArticles(List<ArticleBean> articles, MetaDataBean metaData) {
    bindData(articles, null, null, metaData);
  }

  @Override
  public void showError(boolean isRefresh, String msg) {
    showResult(isRefresh, msg);
  }

  /**
   * If no page has loaded yet, the whole state view switches to error with retry. Otherwise the
   * rows already shown stay, load-more is marked failed and refresh interaction is disabled, and a
   * toast with msg appears only when the failed request was a refresh.
   */
  private void showResult(boolean isRefresh, String msg) {
    if (metaData == null) {
      AppHelper.showStateErrorWithType(mMsv, isRefresh, false, retryListener);
    } else {
      adapter.loadMoreFail();
      refreshHelper.disableInteraction();
      if (isRefresh) ToastUtils.showToast(msg);
    }
  }

  /**
   * Only one list argument is expected to be non-null, checked in the order articles, items, mixs;
   * if all are null an empty list is bound. A reload page replaces the data and re-enables
   * load-more, then shows either the empty state or the content with the total count. Any other
   * page is appended. Example: a first page of 20 items with isReload true and count 57 shows 20
   * rows and a header count of 57, and the next page with isReload false adds its rows below them.
   */
  private void bindData(List<ArticleBean> articles, List<ContentItemBean> items, List<SearchResultMixBean> mixs, MetaDataBean metaData) {
      this.metaData = metaData;

      List<SearchMultiItem> list = new ArrayList<>();

      if (articles != null) list = toArticleItems(articles);
      else if (items != null) list = toContentItems(items);
      else if (mixs != null) list = toMixItems(mixs);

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

      // When the server reports the last page, load-more is ended, a custom footer is shown and
      // the refresh layout is told there is no more data. Otherwise the footer is removed so that
      // a later last page can add it again.
      if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
        adapter.loadMoreEnd(true);
        CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());

        adapter.setFooterView(footerView);
        mSrl.setNoMoreData(true);
      } else {
        adapter.loadMoreComplete();
        adapter.removeAllFooterView();
      }
      // Re-enables refresh interaction after each success, undoing the disableInteraction in
      // showResult.
      refreshHelper.enableInteraction();
  }

  private List<SearchMultiItem> toArticleItems(List<ArticleBean> articles) {
      List<SearchMultiItem> items = new ArrayList<>();
      for (ArticleBean article : articles) {
        items.add(new SearchMultiItem(article));
      }
      return items;
  }

  private List<SearchMultiItem> toContentItems(List<ContentItemBean> items) {
      List<SearchMultiItem> searchItems = new ArrayList<>();
      for (ContentItemBean item : items) {
        searchItems.add(new SearchMultiItem(item));
      }
      return searchItems;
  }

  /**
   * Each mixed entry becomes an article row when isArticle is true and a content item row
   * otherwise.
   */
  private List<SearchMultiItem> toMixItems(List<SearchResultMixBean> mixs) {
      List<SearchMultiItem> mixItems = new ArrayList<>();
      for (SearchResultMixBean mix : mixs) {
        if (mix.isArticle()) {
          mixItems.add(new SearchMultiItem(mix.getArticle()));
        } else {
          mixItems.add(new SearchMultiItem(mix.getItem()));
        }
      }
      return mixItems;
  }
}
