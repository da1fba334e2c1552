/*
 * Shows diaries that match a search key in a paged list with pull-to-refresh, and opens a diary
 * when its row is tapped. Requests go through the presenter's searchDiaries, and results come back
 * through the DiaryFeedView callbacks showFeedDiaries and showFeedError. Pull-to-refresh and
 * loadData both request a first page, while the adapter's load-more asks for the next one.
 * metaData stays null until a page arrives, and that decides how a failure is shown.
 */
package com.renvemex.neo.module.Search.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.diary.mvp.DiaryFeedPresenter;
import com.renvemex.neo.diary.mvp.DiaryFeedView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryPictureGridAdapter;
import com.renvemex.neo.module.Search.view.other.SearchResultHeaderView;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class DiarySearchFragment extends BaseFragment<DiaryFeedPresenter> implements DiaryFeedView
{
    @BindView(R.id.mMultiStateView) MultiStateView mMsv;
    @BindView(R.id.mRv) RecyclerView mRv;
    @BindView(R.id.mSrl) SmartRefreshLayout mSrl;
    private String key;

    private DiaryPictureGridAdapter adapter;
    private RefreshHelper refreshHelper;
    private SearchResultHeaderView headerView;

    private MetaDataBean metaData;
    private SimpleListener simpleListener;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_diary_search;
    }

    @Override
    protected void setupEvents()
    {

    }

    @Override
    protected DiaryFeedPresenter initPresenter()
    {
        return new DiaryFeedPresenter();
    }

    @Override
    protected void initVariable()
    {
        if(getArguments() != null)
        {
            key = getArguments().getString("key");
        }
    }

    @Override
    protected void initView()
    {
        initRecycler();

        simpleListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, simpleListener);
    }

    @Override
    protected void loadData()
    {
        MultiStateViewUtils.showLoading(mMsv);

        loadDiaries(true);
    }

    /**
     * Passes the current key to the adapter before each request, so a key set through setKey
     * applies to the next load. A null or empty key sends no request and leaves the current state,
     * such as the loading view, as it is.
     */
    private void loadDiaries(boolean reload)
    {
        if(adapter != null)
        {
            adapter.setKeyword(key);
        }

        if(!TextUtils.isEmpty(key))
        {
            presenter.searchDiaries(reload, key);
        }
    }

    public static DiarySearchFragment newInstance(String key)
    {
        DiarySearchFragment fragment = new DiarySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecycler()
    {
        headerView = new SearchResultHeaderView(getContext());
        // Wraps the refresh layout; pulling down reloads from the first page.
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        refreshHelper.setRefreshCallback(() -> loadDiaries(true));
        adapter = new DiaryPictureGridAdapter();
        adapter.setHeaderView(headerView);

        adapter.setOnLoadMoreListener(() -> loadDiaries(false), mRv);

        // Uses this.adapter because the lambda's adapter parameter hides the field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DiaryBean diaryBean = this.adapter.getData().get(position);
            AppHelper.openDiary(diaryBean);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    /**
     * Stores the key for the next load, and in the arguments for a recreated fragment; it starts
     * no request by itself.
     */
    public void setKey(String key)
    {
        this.key = key;
        if(getArguments() != null)
        {
            getArguments().putString("key", key);
        }
    }

    @Override
    public void showFeedError(boolean showToast, String msg)
    {
        // If no page has loaded yet, the whole view shows an error with retry. After that, the
        // load-more row fails and refresh is disabled until the next successful page turns it back
        // on.
        if(metaData == null)
        {
            AppHelper.showStateErrorWithType(mMsv, showToast, false, simpleListener);
        }
        else
        {
            adapter.loadMoreFail();
            refreshHelper.disableInteraction();

            if(showToast)
            {
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    public void showFeedDiaries(List<DiaryBean> diaryBeanList, MetaDataBean metaDataBean, String feedName)
    {
        // metaDataBean must be non-null, because isReload is called on it before any null check.
        metaData = metaDataBean;
        if(metaData.isReload())
        {
            adapter.setNewData(diaryBeanList);
            adapter.setEnableLoadMore(true);
            if(ArrayAndListUtils.isListEmpty(diaryBeanList))
            {
                MultiStateViewUtils.showEmpty(mMsv);
            }
            else
            {
                MultiStateViewUtils.showContent(mMsv);
                // The header count comes from the metadata, not from the size of this page.
                headerView.setResultCount(metaData.getCount());
            }
        }
        else
        {
            adapter.addData(diaryBeanList);
        }

        if(metaData != null && metaData.isLoadMoreEnd())
        {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView customBmyFooterView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(customBmyFooterView);
            // Also marks the refresh layout as having no more data.
            mSrl.setNoMoreData(true);
        }
        else
        {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }

        // Runs after every successful page, undoing disableInteraction from an earlier failure.
        refreshHelper.enableInteraction();
    }
}
