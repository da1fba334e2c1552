/*
 * Loads recommended content items into a three-column grid, either for one type (Book, Movie or
 * Shop) or for all types, with pull-to-refresh and paged load-more. The type comes from the
 * arguments bundle: newInstance(type) stores its ordinal, and the no-argument newInstance leaves
 * the arguments null, which initVariable reads as all-types mode. loadData shows the loading state
 * and reloads. Results reach onDataLoaded and failures reach showError, and both use metaData,
 * null until the first response, to choose between the full-screen state view and the list footer.
 */
package com.renvemex.neo.module.Home.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ContentItemCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemCardAdapter;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class ContentItemRCFragment extends BaseFragment<BasePresenter> implements BaseView {
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.srl) SmartRefreshLayout mSrl;
    @BindView(R.id.rv) RecyclerView mRv;

    private RefreshHelper refresher;
    private SimpleListener retryListener;

    private boolean isAllType = false;
    private ContentItemRealType realType;
    private ContentItemCardAdapter adapter;
    private MetaDataBean metaData;

    /**
     * Builds the request filter. In all-types mode, size is 100 with books and movies on and shop
     * off. Otherwise size is 50 and only the flag matching realType is true, e.g. Movie gives
     * false, true, false.
     */
    private void loadFromNetwork(boolean reload) {
        int size = 50;

        boolean isBook = true;
        boolean isMovie = true;
        boolean isShop = false;

        if (isAllType) {
            size = 100;
        } else {
            isBook = realType == ContentItemRealType.Book;
            isMovie = realType == ContentItemRealType.Movie;
            isShop = realType == ContentItemRealType.Shop;
        }


        ApiRequests.loadRecommendedContentItems(size, isBook, isMovie, isShop, presenter, new ContentItemCallback() {
            @Override
            public void onContentItemsLoaded(List<ContentItemBean> contentItemBeans, MetaDataBean meta) {
                onDataLoaded(contentItemBeans, meta);
            }

            @Override
            public void onRequestFailed(boolean tip, String msg) {
                showError(tip, msg);
            }
        });
    }

    public static ContentItemRCFragment newInstance() {
        return new ContentItemRCFragment();
    }

    public static ContentItemRCFragment newInstance(ContentItemRealType type) {
        ContentItemRCFragment f = new ContentItemRCFragment();

        Bundle args = new Bundle();
        args.putInt("type", type.ordinal());
        f.setArguments(args);

        return f;
    }

    /**
     * Entry point for pull-to-refresh and loadData; it calls the loader with reload true.
     */
    public void reload() {
        loadFromNetwork(true);
    }

    private void setupRecycler() {
        adapter = new ContentItemCardAdapter(isAllType);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Indexes getData directly, so position must be a data index; this adapter has no
            // header, so the two match.
            ContentItemBean ci = adapter.getData().get(position);
            ContentItemDetailActivity.start(getContext(), ci.getId());
        });

        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter.setPreLoadNumber(6);
        // Load-more goes through the same loader with reload false.
        adapter.setOnLoadMoreListener(() -> loadFromNetwork(false), mRv);
        mRv.setAdapter(adapter);
    }

    /**
     * Before any data has arrived, the whole view switches to the error state, whose retry runs
     * loadData. After that, only the load-more footer reports the failure, with a toast when tip
     * is true.
     */
    private void showError(boolean tip, String msg) {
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

    /**
     * On a reload, the list is replaced, load-more is enabled, and the state view shows empty or
     * content depending on whether the list has items; a later page is appended. At the end of
     * data, existing footers are removed before the end footer is added, so repeated end pages do
     * not stack footers.
     */
    private void onDataLoaded(List<ContentItemBean> list, MetaDataBean meta) {
        refresher.enableInteraction();
        metaData = meta;

        if (metaData.isReload()) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);

            if (ArrayAndListUtils.isListEmpty(list)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(list);
        }

        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView view = new CustomBmyFooterView(getActivity());
            adapter.removeAllFooterView();
            adapter.addFooterView(view);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_item_rc;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void initVariable() {
        // Arguments exist only when newInstance(type) was used; the stored ordinal maps back to
        // the enum, and an index outside values() would throw.
        if (getArguments() != null) {
            isAllType = false;
            int typeIdx = getArguments().getInt("type");
            realType = ContentItemRealType.values()[typeIdx];
        } else {
            isAllType = true;
        }
    }

    @Override
    protected void initView() {
        setupRecycler();
        // The retry and the state view's click listeners both rerun loadData, which shows loading
        // before reloading.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
        refresher = RefreshHelper.wrap(mSrl);
        refresher.setRefreshCallback(this::reload);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        reload();
    }
}
