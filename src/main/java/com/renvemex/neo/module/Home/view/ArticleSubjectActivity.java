/*
 * Shows one article subject: a header filled from the subject's tag detail, above a two-column
 * staggered grid of that subject's articles, with pull-to-refresh and paged loading. initVariable
 * reads the subject id from the launch intent, and initView builds the grid, the retry listener
 * and the refresh wrapper. loadData shows the loading state and then runs refreshAll, which starts
 * the tag-detail request and the first article page independently. Article results go to
 * onArticlesLoaded and failures go to showError. Both branch on metaData, which stays null until
 * the first page arrives, to choose between the full-screen state view and the list's load-more
 * footer.
 */
package com.renvemex.neo.module.Home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ArticleListWithExtraCallback;
import com.renvemex.neo.common.Other.ArticleTagListener;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Article.view.feed.ArticleCardProvider;
import com.renvemex.neo.module.Home.model.ArticleTagBean;
import com.renvemex.neo.module.Home.view.other.ArticleSubjectHeader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class ArticleSubjectActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(com.renvemex.basic.ui.R.id.msv) MultiStateView mMsv;
    @BindView(com.renvemex.basic.ui.R.id.srl) SmartRefreshLayout mSrl;
    @BindView(com.renvemex.basic.ui.R.id.rv) RecyclerView mRv;

    private RefreshHelper refresher;
    private SimpleListener retryListener;

    private ArticleSubjectHeader header;
    private ArticleCardProvider adapter;
    /**
     * One Counter instance is passed to every article request, whether reload or load-more, so any
     * state it carries persists across pages for the life of the activity.
     */
    private Counter loadingHelper = new Counter();
    /**
     * Null until the first successful article response; showError uses that to tell an initial
     * failure, shown full-screen, from a failed next page.
     */
    private MetaDataBean metaData;
    private String subjectId;

    /**
     * reload true asks for the first page and false is the load-more path from addMoreListener; in
     * onArticlesLoaded the result's meta, not this flag, decides whether the list is replaced or
     * appended to.
     */
    private void loadArticles(boolean reload) {
        ApiRequests.loadTagArticles(subjectId, loadingHelper, reload, presenter, new ArticleListWithExtraCallback() {
            @Override
            public void onArticlesWithExtraLoaded(List<ArticleBean> articles, MetaDataBean meta, HashMap<String, ?> extra) {
                onArticlesLoaded(articles, meta);
            }

            @Override
            public void onRequestFailed(boolean tip, String msg) {
                showError(tip, msg);
            }
        });
    }

    private void loadTags() {
        ApiRequests.loadArticleTagDetail(subjectId, presenter, new ArticleTagListener() {
            @Override
            public void onTagSelected(ArticleTagBean articleTagBean) {
                // The tag detail only feeds the header, and the result callback below ignores
                // errors, so a failed tag request leaves the header as it was while the articles
                // still load.
                header.setData(articleTagBean);
            }

            @Override
            public void onResult(boolean tip, String msg) { }
        });
    }

    /**
     * Runs on first load, on pull-to-refresh and on retry; the two requests are independent, so
     * the header and the list can complete in either order.
     */
    private void refreshAll() {
        loadTags();
        loadArticles(true);
    }

    private void setupRecycler() {
        StaggeredGridLayoutManager redPacketGridManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between columns on its own;
        // the scroll listener below instead recomputes spans explicitly when scrolling stops near
        // the top.
        redPacketGridManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        StaggeredGridLayoutManager layoutManager = redPacketGridManager;
        mRv.setLayoutManager(layoutManager);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Receives the first fully visible adapter position for each of the two columns,
                // e.g. {1, 2} when the first two cards sit right under the header.
                int[] array = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(array);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Position 1 is the first article after the header at position 0; when
                    // scrolling settles with it fully visible in either column, span assignments
                    // are recomputed so the columns lay out afresh from the top.
                    if(array[0] == 1 || array[1] == 1){
                        layoutManager.invalidateSpanAssignments();
                    }
                }
            }
        });

        header = new ArticleSubjectHeader(getContext());
        adapter = new ArticleCardProvider();
        adapter.setHeaderView(header);
        // Keeps the header visible when the article list is empty.
        adapter.setHeaderAndEmpty(true);
        adapter.setPreLoadNumber(6);
        // Load-more stays off until the first page is in; onArticlesLoaded turns it on after a
        // reload.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            ArticleBean articleBean = adapter.getItem(position);
            // A null item is ignored instead of opening a detail page with no id.
            if (articleBean != null) {
                ArticleDetailActivity.start(getContext(), articleBean.getId());
            }
        });
        addMoreListener();
        mRv.setAdapter(adapter);
        mRv.addItemDecoration(new ItemSpacingDecoration());
    }

    private void addMoreListener() {
        adapter.setOnLoadMoreListener(() -> loadArticles(false), mRv);
    }

    /**
     * Stores the subject id under the "id" key that initVariable reads back.
     */
    public static void start(Context context, String subjectId) {
        Intent intent = new Intent(context, ArticleSubjectActivity.class);
        intent.putExtra("id", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return com.renvemex.basic.ui.R.layout.activity_article_subject;
    }

    /**
     * Refresh interaction is disabled first. With no page loaded yet, the whole screen switches to
     * the error state, whose retry runs loadData. Otherwise the list footer shows a load-more
     * failure, and msg is toasted only when tip is true.
     */
    public void showError(boolean tip, String msg) {
        refresher.disableInteraction();
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, tip, false, retryListener);
        } else {
            adapter.loadMoreFail();
            if (tip) {
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    protected void initVariable() {
        if (getIntent().getExtras() != null) {
            subjectId = getIntent().getExtras().getString("id");
        }
    }

    @Override
    protected void setupEvents() { }

    @Override
    protected void initView() {
        setupRecycler();
        // Reruns loadData, which shows the loading state before refreshing; the same listener
        // serves the state view's clicks and the error state set in showError.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
        refresher = RefreshHelper.wrap(mSrl);
        refresher.setRefreshCallback(this::refreshAll);
    }

    /**
     * Re-enables refresh interaction and keeps meta as the new paging state. On a reload, the
     * header count is updated, the list is replaced and load-more is enabled; otherwise the page
     * is appended. When meta reports the end, a transparent end footer is set in place of the
     * load-more view; otherwise the load-more view is reset for the next page.
     */
    public void onArticlesLoaded(List<ArticleBean> articles, MetaDataBean meta) {
        refresher.enableInteraction();
        metaData = meta;
        if (metaData.isReload()) {
            header.setArticleCount(metaData.getCount());
            adapter.setNewData(articles);
            adapter.setEnableLoadMore(true);

            if (ArrayAndListUtils.isListEmpty(articles)) {
                MultiStateViewUtils.showContent(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(articles);
        }

        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView customBmyFooterView = new CustomBmyFooterView(getContext());
            customBmyFooterView.setBackgroundColor(ResUtils.getColor(R.color.transparent));
            adapter.setFooterView(customBmyFooterView);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        refreshAll();
    }

    /**
     * Cells in even spans get normal_padding on the left and half_normal_padding on the right;
     * cells in odd spans get bigger_padding left and small_padding right. The span comes from the
     * layout params, so it reflects the column the cell actually landed in, not its adapter
     * position.
     */
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first adapter position holds the header and gets no spacing
            int position = parent.getChildAdapterPosition(view) - 1;
            if (position == -1) {
                return;
            }

            // The cast holds only while the RecyclerView uses a StaggeredGridLayoutManager; any
            // other manager's params would throw ClassCastException here.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();

            outRect.left = 0;
            if (spanIndex % 2 == 0) {
                outRect.left = (int) ResUtils.getDimens(com.renvemex.basic.ui.R.dimen.normal_padding);
                outRect.right = (int) ResUtils.getDimens(com.renvemex.basic.ui.R.dimen.half_normal_padding);
            } else if (spanIndex % 2 == 1) {
                outRect.left = (int) ResUtils.getDimens(com.renvemex.basic.ui.R.dimen.bigger_padding);
                outRect.right = (int) ResUtils.getDimens(com.renvemex.basic.ui.R.dimen.small_padding);
            }
        }
    }
}
