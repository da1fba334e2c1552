/*
 * Shows a paged list of coin exchange records in a RecyclerView wrapped by a MultiStateView, with
 * pages fetched through CoinExchangeRecordPresenter. loadData shows the loading state and asks for
 * a fresh first page, scrolling to the list end asks for the next page, and tapping the error
 * state reloads from the start. The presenter answers through showRecords, which replaces or
 * appends rows based on the returned MetaDataBean, or through showError. Both callbacks use the
 * adapter built in initRecyclerView, so initView must run before any answer arrives.
 */
package com.renvemex.neo.module.Coin.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeRecordBean;
import com.renvemex.neo.module.Coin.view.adapter.CoinExchangeRecordAdapter;
import com.renvemex.neo.mvp.coin.record.CoinExchangeRecordPresenter;
import com.renvemex.neo.mvp.coin.record.CoinExchangeRecordView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;

import java.util.Collection;
import java.util.List;

public class CoinExchangeRecordActivity extends BaseActivity<CoinExchangeRecordPresenter> implements CoinExchangeRecordView {

    private CoinExchangeRecordAdapter adapter;

    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Launches the screen with no extras, so it needs no arguments beyond a Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CoinExchangeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_exchange_record;
    }

    @Override
    protected CoinExchangeRecordPresenter initPresenter() {
        return new CoinExchangeRecordPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        initRecyclerView();
        // The retry passes true, so it restarts from the first page instead of continuing paging;
        // it does not show the loading state again.
        MultiStateViewUtils.setErrorClickListener(mMsv, () -> requestRecords(true));
    }

    @Override
    protected void loadData() {
        // Only this first load shows the loading state; load-more and error retries keep the
        // current view.
        MultiStateViewUtils.showLoading(mMsv);
        requestRecords(true);
    }

    @Override
    protected void setupEvents() {
    }


    /************************************************************************
     ************************** RecyclerView ********************************
     ************************************************************************/
    private MetaDataBean metaData;

    private void initRecyclerView() {
        adapter = new CoinExchangeRecordAdapter();
        adapter.setOnItemClickListener((adapter, view, index) -> {
        });
        // load the next page when the list scrolls to its end
        adapter.setOnLoadMoreListener(() -> requestRecords(false), mRv);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(llm);
        mRv.setAdapter(adapter);
    }


    /************************************************************************
     ************************** Request Api *********************************
     ************************************************************************/
    private void requestRecords(boolean isReload) {
        presenter.getCoinExchangeRecords(isReload);
    }

    @Override
    public void showRecords(List<CoinExchangeRecordBean> list, MetaDataBean metaData) {
        this.metaData = metaData;

        // A reload replaces all rows and re-enables load-more, which an earlier end-of-list may
        // have turned off; for example, a first page of 0 records shows the empty state, while 10
        // records show the list.
        if (this.metaData.isReload()) {
            adapter.setNewData(list);
            adapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(list)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            // appends the page instead of replacing the list
            adapter.addData((Collection) list);
        }

        // On the last page, load-more is ended and a new footer is added. Otherwise the footers
        // are removed, so a footer from an earlier end does not stay after a reload that has more
        // pages.
        if (this.metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);

            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    @Override
    public void showError() {
        // Marks the pending load-more as failed and keeps the rows already listed.
        adapter.loadMoreFail();
        // A failed request shows the empty state only when no earlier pages are listed.
        if (ArrayAndListUtils.isListEmpty(adapter.getData())) {
            MultiStateViewUtils.showEmpty(mMsv);
        }
    }
}
