/*
 * Shows the logged-in user's coin statistics in a list header and a paged list of coin records
 * below it, inside a state view that switches between loading, content, empty and error. loadData
 * shows the loading state, asks for statistics when a user is stored, and asks for the first page
 * of records. Later pages come from the adapter's load-more hook through loadRecords(false). The
 * metaData field stays null until a records response arrives. Failures before that show the
 * full-screen error state, whose retry reruns loadData. Failures after that only mark the
 * load-more row as failed.
 */
package com.renvemex.neo.module.Coin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.CoinRecordListCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.StatisticsCallback;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Coin.model.CoinRecordBean;
import com.renvemex.neo.module.Coin.view.adapter.CoinRecordAdapter;
import com.renvemex.neo.module.Coin.view.adapter.CoinRecordHeader;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;

import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class MyCoinRecordActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.rv) RecyclerView mRv;

    private CoinRecordHeader header;
    private CoinRecordAdapter adapter;

    /**
     * Passed to ApiRequests.loadCoinRecords on the first load and on every load-more, together
     * with the reload flag; this class never reads it itself.
     */
    private Counter pageParams = new Counter();
    /**
     * Null until the first records response, so showStatistics and handleError use it to tell
     * whether any page has arrived yet.
     */
    private MetaDataBean metaData;
    private SimpleListener retryListener;

    @Override
    protected int getLayoutId() {
        return 2131558448;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        String coinName = ConfigManager.getInstance().getCoinName();
        mAbs.getTitleTextView().setText("我的" + coinName);
        initRecyclerView();

        // Retry from the error layout reruns the whole loadData, fetching statistics and the first
        // page again.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        UserBean userBean = UserManager.getInstance().getUser();
        // With no stored user, statistics are skipped and only records load, so the header gets no
        // data from this call.
        if (userBean != null) {
            ApiRequests.loadStatistics((BasePresenter) presenter, userBean.getId(), new StatisticsCallback() {
                @Override
                public void onRequestFailed(boolean isLoadJsonDataError, String errorDes) {
                    handleError(isLoadJsonDataError, errorDes);
                }

                @Override
                public void onStatisticsLoaded(StatisticsBean bean) {
                    showStatistics(bean);
                }
            });
        }
        // Records are requested alongside statistics, and the two callbacks can arrive in either
        // order.
        loadRecords(true);
    }

    @Override
    protected void setupEvents() {

    }

    @SuppressLint("SetTextI18n")
    private void showStatistics(StatisticsBean bean) {
        header.setData(bean);
        // Content is shown here only once a records response has set metaData. Before that,
        // onRecordsLoaded makes the loading-state choice.
        if (metaData != null) {
            MultiStateViewUtils.showContent(mMsv);
        }
    }

    private void loadRecords(boolean isReload) {
        ApiRequests.loadCoinRecords((BasePresenter) presenter, pageParams, isReload, new CoinRecordListCallback() {
            @Override
            public void onRequestFailed(boolean isLoadJsonDataError, String errorDes) {
                onLoadError(isLoadJsonDataError, errorDes);
            }

            @Override
            public void onCoinRecordsLoaded(List<CoinRecordBean> list, MetaDataBean metaData) {
                onRecordsLoaded(list, metaData);
            }
        });
    }

    public void onRecordsLoaded(List<CoinRecordBean> recordBeans, MetaDataBean metaData) {
        this.metaData = metaData;
        // A reload response replaces the list, re-enables load-more, and chooses empty or content
        // from this page alone. A later page is only appended and leaves the state view as it is.
        if (metaData.isReload()) {
            adapter.setNewData(recordBeans);
            adapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(recordBeans)) {
                MultiStateViewUtils.showEmpty(mMsv);
            }else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(recordBeans);
        }

        // On the last page, load-more is ended with its own view hidden (the true argument), and a
        // separate footer layout takes its place. Old footers are removed first, so repeated end
        // responses never stack two footers.
        if (metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            View notLoadingView = getLayoutInflater().inflate(2131558599, (ViewGroup) mRv.getParent(), false);
            adapter.removeAllFooterView();
            adapter.setFooterView(notLoadingView);
        }else {
            // Otherwise the load-more view goes back to idle so further scrolling can request the
            // next page, and any earlier end footer is removed.
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    public void onLoadError(boolean isLoadJsonDataError, String errorDes) {
        handleError(isLoadJsonDataError, errorDes);
    }

    /**
     * Shared by the statistics and records requests. With metaData null the whole screen shows the
     * error state with retry. Once records exist, the failure is shown on the load-more row, and
     * errorDes is toasted only for a JSON data error.
     */
    private void handleError(boolean isLoadJsonDataError, String errorDes) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isLoadJsonDataError, false, retryListener);
        }else {
            adapter.loadMoreFail();
            if (isLoadJsonDataError) {
                ToastUtils.showToast(errorDes);
            }
        }
    }

    private void initRecyclerView() {
        header = new CoinRecordHeader(getContext());
        adapter = new CoinRecordAdapter();
        adapter.setHeaderView(header);
        // Keeps the statistics header visible above the empty view when the record list is empty.
        adapter.setHeaderAndEmpty(true);
        // Load-more fires when the user scrolls within 10 items of the end, not only at the last
        // item.
        adapter.setPreLoadNumber(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords(false);
            }
        }, mRv);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        mRv.setAdapter(adapter);

        mRv.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            // Running total kept by this single listener instance across all its scroll callbacks.
            private int scrollY;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                this.scrollY += oldScrollY;

                // The action bar gets a solid colour once the running total is at or below the
                // negative of the dimension resource, and is transparent otherwise.
                if (this.scrollY <= -ResUtils.getDimens(2131165427)) {
                    mAbs.setBackgroundColor(Color.parseColor("#FFDA90"));
                }else {
                    mAbs.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    /**
     * The intent is started inside the callback passed to LoginManager.requireLogin, so the screen
     * opens only through that login check.
     */
    public static void start(Context context) {
        LoginManager.requireLogin(context, ()-> {
            Intent intent = new Intent(context, MyCoinRecordActivity.class);
            context.startActivity(intent);
        });
    }
}
