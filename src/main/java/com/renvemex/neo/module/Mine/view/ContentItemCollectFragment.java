/*
 * Lists the user's collected content items of one type, with pull-to-refresh, paged load-more, a
 * header showing the count, and a state view for loading, empty and error. The type arrives in the
 * arguments as an enum ordinal and becomes a typeName string, and every request is
 * presenter.loadContentCollects(typeName, isRefresh). Results come back through showItems or
 * showError. The metaData from the last success decides whether a page replaces or extends the
 * list, supplies the header count, and changes how errors are shown. A first-page load is
 * requested both from loadData and on every onStart.
 */
package com.renvemex.neo.module.Mine.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.content.presenter.CollectContentPresenter;
import com.renvemex.neo.content.presenter.ContentItemView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.common.View.CustomTextHeaderView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemType;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemSimpleAdapter;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ContentItemCollectFragment extends BaseFragment<CollectContentPresenter> implements ContentItemView {
    @BindView(2131362789)
    MultiStateView mMsv;
    @BindView(2131363176)
    SmartRefreshLayout mSrl;
    @BindView(2131363058)
    RecyclerView mRv;

    private RefreshHelper refreshHelper;
    private MetaDataBean metaData;
    private ContentItemSimpleAdapter adapter;
    private ContentItemType type;
    private SimpleListener reloadListener;
    private CustomTextHeaderView headerView;
    private String typeName;

    @Override
    protected void initVariable() {
        if (getArguments() != null) {
            // This reverses newInstance, which stored type.ordinal(), so values()[typeIndex]
            // yields the same constant; for example, Book's ordinal reads back as Book.
            int typeIndex = getArguments().getInt("type");
            type = ContentItemType.values()[typeIndex];
        }
    }

    @Override
    protected void initView() {
        // Tv and Movie share the name "Movie", so both request the same collection and use the
        // same header wording.
        if (type == ContentItemType.Book) {
            typeName = "Book";
        } else if (type == ContentItemType.Movie || type == ContentItemType.Tv) {
            typeName = "Movie";
        } else if (type == ContentItemType.Shop) {
            typeName = "Shop";
        }

        initRecyclerView();
        // The same listener serves the state view's retry and the error state's reload, so a retry
        // shows loading and fetches the first page again.
        reloadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, reloadListener);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected int getLayoutId() {
        return 2131558610;
    }

    @Override
    protected void loadData() {
        // Only this path shows the loading state; the reload in onStart keeps the current content
        // on screen while it refreshes.
        MultiStateViewUtils.showLoading(mMsv);
        loadItems(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        loadItems(true);
    }

    /* RECYCLER VIEW */
    private void updateHeaderText() {
        // The text starts empty, so a type outside the three branches gives a blank header. For
        // example, Book with a count of 3 gives "想读的童书，共 3 本".
        String text = "";
        if (type == ContentItemType.Book) {
            text = "想读的童书，共 " + metaData.getCount() + " 本";
        } else if (type == ContentItemType.Movie || type == ContentItemType.Tv) {
            text = "想看的影片，共 " + metaData.getCount() + " 部";
        } else if (type == ContentItemType.Shop) {
            text = "想去的地方，共 " + metaData.getCount() + " 个";
        }
        headerView.setText(text);
    }

    private void loadItems(boolean isRefresh) {
        presenter.loadContentCollects(typeName, isRefresh);
    }

    public static ContentItemCollectFragment newInstance(ContentItemType type) {
        ContentItemCollectFragment fragment = new ContentItemCollectFragment();
        Bundle bundle = new Bundle();
        // The enum is stored as its ordinal int and turned back into the type in initVariable.
        bundle.putInt("type", type.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        refreshHelper.setRefreshCallback(() -> loadItems(true));

        adapter = new ContentItemSimpleAdapter();
        // The adapter asks for the next page when the user scrolls within ten items of the end,
        // before the bottom is reached.
        adapter.setPreLoadNumber(10);
        adapter.setOnLoadMoreListener(() -> loadItems(false), mRv);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ContentItemBean item = (ContentItemBean) quickAdapter.getData().get(position);
            ContentItemDetailActivity.start(getContext(), item.getId());
        });

        headerView = new CustomTextHeaderView(getContext());
        headerView.setBackgroundColor(ResUtils.getColor(R.color.bg_gray));
        // The count text is header 0 and the 20dp separator is header 1, so the count always sits
        // above the spacer.
        adapter.setHeaderView(headerView, 0);

        CustomSeparatorView separatorView = new CustomSeparatorView(getContext());
        separatorView.setBackgroundColor(ResUtils.getColor(R.color.bg_white));
        separatorView.setHeight((int) DisplayInfoUtils.getInstance().dp2px(20f));
        adapter.setHeaderView(separatorView, 1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    /* RESPONSE */
    @Override
    public void showError(boolean showToast, String msg) {
        // metaData stays null until the first showItems. An error before any data therefore fills
        // the state view with the error and a reload. After data exists, the list stays, only
        // load-more is marked failed, and a toast appears if asked for.
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, showToast, false, reloadListener);
        } else {
            adapter.loadMoreFail();
            refreshHelper.disableInteraction();
            if (showToast) {
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    public void showItems(List<ContentItemBean> list, MetaDataBean metaData) {
        // The header is rewritten from every response, first page or later, before the list itself
        // changes.
        this.metaData = metaData;
        updateHeaderText();

        // On a reload, the page replaces the list, load-more is turned back on, and the
        // empty-or-content state is chosen; any later page is just appended, and the state view
        // stays as it was.
        if (this.metaData.isReload()) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);

            if (list == null || list.isEmpty()) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(list);
        }

        // On the last page, load-more ends, a footer is added and the refresh layout is told there
        // is no more data; otherwise any footer is removed so paging can continue.
        if (this.metaData != null && this.metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);

            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);

            mSrl.setNoMoreData(true);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }

        // This runs on every successful response and undoes the disableInteraction done by
        // showError.
        refreshHelper.enableInteraction();
    }

    @Override
    protected CollectContentPresenter initPresenter() {
        return new CollectContentPresenter();
    }
}
