/*
 * Fragment showing a paged, pull-to-refresh list of one user's done content items of one type. Its
 * arguments carry the type, as an enum ordinal, and the user id. initView maps the type to the
 * label sent to the presenter and wires the refresh layout and the adapter, and loadData starts
 * the first fetch. The presenter answers through onDataLoaded or onLoadFailed. The last
 * MetaDataBean received is kept: its reload flag decides whether results replace or extend the
 * list, and whether it is still null tells onLoadFailed if any load has succeeded yet.
 */
package com.renvemex.neo.module.Mine.view;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.business.mine.presenter.ContentItemDonePresenter;
import com.renvemex.neo.business.mine.presenter.ContentItemDoneView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemType;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemSimpleAdapter;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collection;
import java.util.List;

public class ContentItemDoneFragment extends BaseFragment<ContentItemDonePresenter> implements ContentItemDoneView {


    private ContentItemType contentType;
    private String userId;

    /**
     * The type is stored by ordinal, so the values()[type] lookup in initVariable depends on the
     * enum order staying the same. A null type throws at ordinal().
     */
    public static ContentItemDoneFragment newInstance(ContentItemType contentItemType, String userId) {
        Bundle args = new Bundle();
        args.putInt("type", contentItemType.ordinal());
        args.putString("userId", userId);

        ContentItemDoneFragment fragment = new ContentItemDoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.multiStateView)
    MultiStateView mMsv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSrl;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;

    private ContentItemSimpleAdapter adapter;
    private MetaDataBean metaData;
    private RefreshHelper refreshHelper;
    /**
     * Label passed to the presenter. It stays null for any type other than the four mapped in
     * initView.
     */
    private String typeLabel;


    private SimpleListener reloadListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_item_done;
    }

    @Override
    protected ContentItemDonePresenter initPresenter() {
        return new ContentItemDonePresenter();
    }

    @Override
    protected void initVariable() {
        // If there are no arguments, contentType and userId stay null.
        if (getArguments() != null) {
            int type = getArguments().getInt("type");
            contentType = ContentItemType.values()[type];
            userId = getArguments().getString("userId");
        }
    }

    @Override
    protected void initView() {
        // Movie and Tv both query with the label "Movie".
        if (contentType == ContentItemType.Book) {
            typeLabel = "Book";
        } else if (contentType == ContentItemType.Movie || contentType == ContentItemType.Tv) {
            typeLabel = "Movie";
        } else if (contentType == ContentItemType.Shop) {
            typeLabel = "Shop";
        }

        initRecyclerView();
        // Kept in a field so that onLoadFailed can give the same reload action to the error state.
        reloadListener = this::loadData;
        MultiStateViewUtils.setErrorClickListener(mMsv, reloadListener);
    }

    @Override
    protected void loadData() {
        // Shows the loading state first; onDataLoaded later swaps it for content or empty.
        MultiStateViewUtils.showLoading(mMsv);
        fetchData(true);
    }

    @Override
    protected void setupEvents() {

    }

    /**
     * true requests a fresh first page and false requests the next page. onDataLoaded reads the
     * reload flag from the returned MetaDataBean, not from this argument.
     */
    private void fetchData(boolean isReload) {
        presenter.loadContentItems(userId, typeLabel, isReload);
    }

    @Override
    public void onDataLoaded(List<ContentItemBean> contentItems, MetaDataBean metaData) {
        this.metaData = metaData;
        // A reload replaces the list and turns load-more back on so paging can restart after a
        // refresh. A null or empty result shows the empty state instead of content.
        if (this.metaData.isReload()) {
            adapter.setNewData(contentItems);
            adapter.setEnableLoadMore(true);
            if (contentItems == null || contentItems.isEmpty()) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            // Collection overload appends to the existing items
            adapter.addData((Collection<ContentItemBean>) contentItems);
        }

        // On the last page, load-more is ended, a footer view is added and the refresh layout is
        // told there is no more data. Otherwise the page is marked complete and any footer added
        // earlier is removed.
        if (this.metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
            mSrl.setNoMoreData(true);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }

        // Stops the pull-to-refresh indicator after both reloads and next-page loads.
        refreshHelper.finishRefreshing();
    }

    @Override
    public void onLoadFailed(boolean toastMsg, String msg) {
        // A null metaData means no load has succeeded yet, so the whole screen switches to an
        // error state that reloads on click. After a success, a failure instead marks load-more as
        // failed, stops refreshing, and shows msg as a toast only when toastMsg is true.
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, toastMsg, false, reloadListener);
        } else {
            adapter.loadMoreFail();
            refreshHelper.finishRefreshing();
            if (toastMsg) {
                ToastUtils.showSystemShortMessage(msg);
            }
        }
    }

    private void initRecyclerView() {
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        // Pull-to-refresh reloads from the first page without showing the loading state.
        refreshHelper.setRefreshCallback(() -> fetchData(true));

        adapter = new ContentItemSimpleAdapter();
        // Reaching the end of mRv requests the next page.
        adapter.setOnLoadMoreListener(() -> fetchData(false), mRv);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked item's id opens its detail screen.
            ContentItemBean contentItem = (ContentItemBean) adapter.getData().get(position);
            ContentItemDetailActivity.start(getContext(), contentItem.getId());
        });

        // A blank header 20dp high adds space above the first item.
        LinearLayout emptyLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayInfoUtils.getInstance().dp2px(20));
        emptyLayout.setLayoutParams(ll);
        adapter.addHeaderView(emptyLayout);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }
}
