/*
 * Shows a paged, pull-to-refresh list of votes for one source type and sort key, and can leave out
 * one vote id. The factory methods store the type's ordinal, the sort and the filter in the
 * arguments. initVariable reads them back before initView builds the adapter, and loadData then
 * shows a loading state and asks for the first page. Each response either replaces or extends the
 * list, depending on metaData.isReload, and isLoadMoreEnd decides the footer. EventBus events edit
 * the adapter's current list and reset it, or reload from the start.
 */
package com.renvemex.neo.module.Vote.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.VoteListCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.common.View.CustomSeparatorView;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.event.VoteDeleteEvent;
import com.renvemex.neo.event.VoteRefreshAction;
import com.renvemex.neo.event.VoteReplaceAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteFromType;
import com.renvemex.neo.module.Vote.view.adapter.VoteListAdapter;
import com.renvemex.neo.module.Vote.view.other.VoteItemView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.c.b_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoteListFragment extends BaseFragment<BasePresenter> implements BaseView {

    /**
     * One Counter lasts for the fragment's life and is passed to every loadVotes call, both
     * reloads and load-more.
     */
    private Counter params = new Counter();

    /**
     * These defaults (HOME, "heat") apply only when the fragment has no arguments.
     */
    private VoteFromType voteFromType = VoteFromType.HOME;
    private String sortBy = "heat";
    private String filterId;
    /**
     * Null until the first successful response. onRequestFailed uses this to tell a failed first
     * load, which gets the full error state, from a failed refresh or load-more, which gets a
     * toast.
     */
    private MetaDataBean metaData;

    private VoteListAdapter adapter;
    /**
     * Set in initView and used as the retry action of the state view. Retry reruns loadData from
     * the loading state.
     */
    private SimpleListener retryListener;
    private RefreshHelper refreshHelper;

    @BindView(com.renvemex.basic.ui.R.id.msv)
    MultiStateView mMsv;
    @BindView(com.renvemex.basic.ui.R.id.srl)
    SmartRefreshLayout mSrl;
    @BindView(com.renvemex.basic.ui.R.id.rv)
    RecyclerView mRv;
    @BindView(com.renvemex.basic.ui.R.id.tv_empty_tips)
    TextView mTvEmptyTipis;

    /**
     * No filterId is stored, so initVariable reads null and the filter loop keeps every vote.
     */
    public static VoteListFragment newInstanceBySort(VoteFromType voteFromType, String sortBy) {

        VoteListFragment fragment = new VoteListFragment();

        Bundle args = new Bundle();
        // The type is stored as its ordinal and read back with values()[ordinal]. Reordering the
        // VoteFromType constants would change what saved arguments mean.
        args.putInt("showType", voteFromType.ordinal());
        args.putString("sortBy", sortBy);
        fragment.setArguments(args);

        return fragment;
    }

    public static VoteListFragment newInstanceByFilter(VoteFromType voteFromType, String sortBy, String filterId) {

        VoteListFragment fragment = new VoteListFragment();

        Bundle args = new Bundle();
        args.putInt("showType", voteFromType.ordinal());
        args.putString("sortBy", sortBy);
        args.putString("filterId", filterId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        BasePresenter presenter = new BasePresenter();

        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return 2131558638;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initVariable() {
        // Without arguments the defaults stay in place. With arguments, a missing sortBy or
        // filterId key reads as null.
        if (getArguments() != null) {
            sortBy = getArguments().getString("sortBy");

            filterId = getArguments().getString("filterId");

            int showType = getArguments().getInt("showType");
            // getInt returns 0 for a missing key, which selects the first VoteFromType constant.
            voteFromType = VoteFromType.values()[showType];
        }
    }

    @Override
    protected void initView() {

        // Only OWN and JOIN lists replace the empty-state text; other types keep the text from the
        // layout.
        if (voteFromType == VoteFromType.OWN) {
            mTvEmptyTipis.setText(ResUtils.getString(2131820640));
        } else if (voteFromType == VoteFromType.JOIN) {
            mTvEmptyTipis.setText(ResUtils.getString(2131820641));
        }

        StatusBarUtil.setStatusBarLightMode(getActivity());

        initList();

        // Must be set before loadData runs, because onRequestFailed passes it on to the error
        // state.
        this.retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);

        loadVotes(true);
    }

    /**
     * reload is true for the first load, pull-to-refresh, refresh() and NoOpActionW; it is false
     * only from the adapter's load-more listener.
     */
    private void loadVotes(boolean reload) {
        ApiRequests.loadVotes(presenter, params, reload, voteFromType, sortBy, new com.renvemex.neo.common.Other.VoteListCallback() {
            @Override
            public void onRequestFailed(boolean interruptByError, String errorMessage) {
                // With no data loaded yet, the whole view switches to an error state with retry.
                // Otherwise the current items stay: load-more and refresh are ended, and only
                // errors flagged interruptByError show a toast.
                if (metaData == null) {
                    AppHelper.showStateErrorWithType(mMsv, interruptByError, false, retryListener);
                } else {
                    adapter.loadMoreFail();
                    refreshHelper.finishRefreshing();
                    if (interruptByError) ToastUtils.show(errorMessage);
                }
            }

            @Override
            public void onVotesLoaded(List<VoteBean> results, MetaDataBean metaDataBean) {
                // Stored before the reload and end checks below, which read it.
                metaData = metaDataBean;

                // Leave out the vote already shown elsewhere (filterId)
                List<VoteBean> handledList = new ArrayList<>();
                for (VoteBean voteBean : results) {
                    if (!voteBean.getId().equals(filterId)) {
                        handledList.add(voteBean);
                    }
                }

                // On reload, lists other than HOME get a transparent spacer view added as the
                // adapter's header.
                if (metaData.isReload()) {
                    if (voteFromType != VoteFromType.HOME) {
                        CustomSeparatorView footerView = new CustomSeparatorView(getContext());
                        footerView.setHeight((int) ResUtils.getDimens(2131165775));
                        footerView.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                        adapter.setHeaderView(footerView);
                    }

                    // Replaces the items and turns load-more back on, which an event handler may
                    // have switched off.
                    adapter.setNewData(handledList);
                    adapter.setEnableLoadMore(true);

                    // The empty check runs after filtering, so a page holding only the filtered
                    // vote shows the empty state.
                    if (ArrayAndListUtils.isListEmpty(handledList)) {
                        MultiStateViewUtils.showEmpty(mMsv);
                    } else {
                        MultiStateViewUtils.showContent(mMsv);
                    }
                } else {
                    adapter.addData(handledList);
                }

                // At the last page, the end footer is added and the refresh layout is told there
                // is no more data. Otherwise any footer left from an earlier end is removed.
                if (metaData.isLoadMoreEnd()) {
                    adapter.loadMoreEnd(true);
                    CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
                    footerView.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                    adapter.setFooterView(footerView);
                    mSrl.setNoMoreData(true);
                } else {
                    adapter.loadMoreComplete();
                    adapter.removeAllFooterView();
                }

                refreshHelper.enableInteraction();
            }
        });
    }

    /**
     * Pull-to-refresh reloads the first page, and scrolling near the end calls loadVotes(false). A
     * preload number of 5 asks for the next page once the user is within 5 items of the end.
     */
    private void initList() {
        refreshHelper = RefreshHelper.wrap(mSrl);
        refreshHelper.configureRefreshMode();
        refreshHelper.setRefreshCallback(() -> loadVotes(true));

        adapter = new VoteListAdapter(voteFromType, new VoteItemView.VoteItemListener() {
            @Override
            public void onVoteClick(VoteBean voteBean) {
                VoteDetailActivity.startWithId(getContext(), voteBean.getId());
            }

            @Override
            public void onJoinClick(VoteBean voteBean) {
                // If no current BaseActivity exists, the tap is ignored and no dialog is shown.
                BaseActivity bActivity = BmyApp.getCurrentBaseActivity();
                if (bActivity == null) {
                    return;
                }

                // The confirm action calls ApiRequests.deleteVote for this vote; both button
                // handlers return false.
                b_2 confirmDialog = b_2.F(bActivity);
                confirmDialog.O("提示");
                confirmDialog.K("确认要删除吗？");
                confirmDialog.I("取消", (dialog, v) -> false);
                confirmDialog.M("确认删除", (dialog, v) -> {

                    ApiRequests.deleteVote(presenter, voteBean);
                    return false;
                });
                confirmDialog.P();
            }

            @Override
            public void onCommentClick(VoteBean voteBean) {
                // A comment tap opens VoteCreateActivity in edit mode with this vote.
                VoteCreateActivity.startEdit(getContext(), voteBean);
            }
        });
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(() -> loadVotes(false), mRv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
    }

    /**
     * Unlike loadData, this does not show the loading state; the current items stay until the
     * response replaces them.
     */
    public void refresh() {
        loadVotes(true);
    }

    /**
     * The event builds the updated list from the adapter's data, and setNewData shows it. When the
     * last page was already reached, load-more is switched off so the reset list does not ask for
     * more pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteUpdateEvent(VoteRefreshAction event) {
        if (isDetached()) return;

        List<VoteBean> voteBeans = event.updateInList(adapter.getData());
        adapter.setNewData(voteBeans);
        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Replaces the matching vote inside the adapter's own list, then resets the adapter, with the
     * same end-of-data check as above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteSuccessEvent(VoteReplaceAction event) {
        if (isDetached()) return;

        List<VoteBean> voteBeans = adapter.getData();
        event.replaceInList(voteBeans);
        adapter.setNewData(voteBeans);
        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Removes the vote from the adapter's own list and resets the adapter. A list at its last page
     * keeps load-more off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteVoteEvent(VoteDeleteEvent event) {
        if (isDetached()) return;

        List<VoteBean> voteBeans = adapter.getData();
        event.removeVoteFromList(voteBeans);
        adapter.setNewData(voteBeans);
        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Reloads the first page through refresh, so the current items stay visible while the request
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDetached()) return;

        refresh();
    }
}
