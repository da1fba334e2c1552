/*
 * Shows the user's collected articles in a paged list with pull-to-refresh and load-more. Requests
 * go through CollectArticlePresenter.loadArticleCollects: requestData(true) is used for first
 * load, refresh and retry, and requestData(false) for the next page. Results come back through the
 * ArticleView callbacks showArticles and showLoadError. The MultiStateView switches between
 * loading, empty, error and content, and the header shows the total count from the latest
 * MetaDataBean. A reload also runs on every onStart, so the list is requested again each time the
 * fragment starts.
 */
package com.renvemex.neo.module.Mine.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.article.presenter.ArticleView;
import com.renvemex.neo.content.presenter.CollectArticlePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.common.View.CustomTextHeaderView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Article.view.feed.ArticleHorizontalProvider;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ArticleCollectFragment extends BaseFragment<CollectArticlePresenter> implements ArticleView {

    /**
     * Paging info from the latest successful response. It stays null until the first page arrives,
     * and showLoadError uses that to tell a first-load failure from a load-more failure.
     */
    private MetaDataBean metaData;

    private ArticleHorizontalProvider adapter;

    @BindView(2131362789)
    MultiStateView mMsv;

    @BindView(2131363058)
    RecyclerView mRv;

    @BindView(2131363176)
    SmartRefreshLayout mSrl;

    private CustomTextHeaderView headerView;
    /**
     * Retry action for the state view's buttons and the error state; initView sets it to loadData.
     */
    private SimpleListener listener;
    private RefreshHelper refreshHelper;

    private void requestData(boolean isReload) {
        this.presenter.loadArticleCollects(isReload);
    }

    public static ArticleCollectFragment newInstance() {
        return new ArticleCollectFragment();
    }

    /**
     * Must run before any response arrives, since showArticles uses the refreshHelper, adapter and
     * headerView created here. Two headers are added at indexes 0 and 1, so the count text sits
     * above a 20dp separator.
     */
    private void setupRecyclerView() {
        RefreshHelper wrap = RefreshHelper.wrap(this.mSrl);
        this.refreshHelper = wrap;
        wrap.configureRefreshMode();
        this.refreshHelper.setRefreshCallback(() -> ArticleCollectFragment.this.requestData(true));
        ArticleHorizontalProvider articleHorizontalProvider = new ArticleHorizontalProvider();
        this.adapter = articleHorizontalProvider;
        // Load-more asks for the next page with the reload flag off, passing the RecyclerView the
        // adapter is shown in.
        articleHorizontalProvider.setOnLoadMoreListener(() -> ArticleCollectFragment.this.requestData(false), ArticleCollectFragment.this.mRv);
        this.adapter.setOnItemClickListener((adapter, itemView, position) -> {
            ArticleBean bean = (ArticleBean) adapter.getData().get(position);
            ArticleDetailActivity.start(getContext(), bean.getId());
        });
        CustomTextHeaderView customTextHeaderView = new CustomTextHeaderView(getContext());
        this.headerView = customTextHeaderView;
        customTextHeaderView.setBackgroundColor(ResUtils.getColor(R.color.bg_gray));
        this.adapter.setHeaderView(this.headerView, 0);
        CustomSeparatorView separatorView = new CustomSeparatorView(getContext());
        separatorView.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
        // dp2px converts 20dp to pixels for the screen density; at density 3.0 that gives 60.0,
        // cast down to 60.
        separatorView.setHeight((int) DisplayInfoUtils.getInstance().dp2px(20.0f));
        this.adapter.setHeaderView(separatorView, 1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.mRv.setLayoutManager(linearLayoutManager);
        this.mRv.setAdapter(this.adapter);
    }

    @Override
    public void showLoadError(boolean showToast, String errorMsg) {
        if (this.metaData == null) {
            AppHelper.showStateErrorWithType(this.mMsv, showToast, false, this.listener);
            return;
        }
        this.adapter.loadMoreFail();
        this.refreshHelper.disableInteraction();
        if (showToast) {
            ToastUtils.showToast(errorMsg);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131558605;
    }

    @Override
    protected void initView() {
        setupRecyclerView();
        this.listener = this::loadData;
        MultiStateViewUtils.setClickListeners(this.mMsv, this.listener);
    }

    @Override
    public void showArticles(List<ArticleBean> list, MetaDataBean metaData) {
        this.metaData = metaData;
        // The total count is placed between the two fixed text parts; for example, a count of 12
        // gives 共 12 篇 at the end.
        String headerTitle = "收藏的文章，共 " + this.metaData.getCount() + " 篇";
        this.headerView.setText(headerTitle);
        // A reload replaces the data and re-enables load-more, and it is the only path that
        // chooses between the empty and content states. A next page is simply appended.
        if (this.metaData.isReload()) {
            this.adapter.setNewData(list);
            this.adapter.setEnableLoadMore(true);

            if (ArrayAndListUtils.isListEmpty(list)) {
                MultiStateViewUtils.showEmpty(this.mMsv);
            } else {
                MultiStateViewUtils.showContent(this.mMsv);
            }
        } else {
            this.adapter.addData(list);
        }
        // On the last page, load-more ends, a closing footer is added and the refresh layout is
        // told there is no more data. Otherwise any footer left from an earlier last page is
        // removed, so paging can continue.
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            this.adapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            this.adapter.setFooterView(footerView);
            this.mSrl.setNoMoreData(true);
        } else {
            this.adapter.loadMoreComplete();
            this.adapter.removeAllFooterView();
        }
        this.refreshHelper.enableInteraction();
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(this.mMsv);
        requestData(true);
    }

    @Override
    protected void setupEvents() {
    }

    @Override
    public void onStart() {
        // Unlike loadData, this reload does not show the loading state, so returning to the
        // fragment refreshes the list in place.
        super.onStart();
        requestData(true);
    }

    @Override
    protected void initVariable() {
    }

    @Override
    protected CollectArticlePresenter initPresenter() {
        return new CollectArticlePresenter();
    }
}
