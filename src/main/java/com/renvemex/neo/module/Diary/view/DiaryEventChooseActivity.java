/*
 * Lists diary events that the user can pick from, with a create row above them. The preselected
 * event from the "event" intent extra is read before the list is built, because the create icon's
 * starting visibility depends on it. loadData shows the loading state and asks the presenter for a
 * first page. The presenter answers through onEventsLoaded, which either replaces or appends to
 * mEvents and sets the joined flags, or through onLoadFailed. finishWithEvent marks one event as
 * joined, redraws the list, and runs ChooseEventTask 500 ms later.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.mvp.diary.presenter.DiaryEventChooseView;
import com.renvemex.neo.mvp.diary.presenter.DiaryEventChoosePresenter;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.adapter.EventChooseAdapter;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiaryEventChooseActivity extends BaseActivity<DiaryEventChoosePresenter> implements DiaryEventChooseView {

    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.srl) SmartRefreshLayout mSrl;
    @BindView(R.id.rvEvents) RecyclerView mRvEvents;

    /**
     * Icon in the create row. It is visible while no listed event is joined and hidden once one
     * is. It is assigned in createFooterView, so updateJoinedState must not run before
     * initRecyclerView.
     */
    private ImageView mIvCreate;
    private RefreshHelper mRefreshHelper;

    /**
     * Backs the adapter. A reload replaces it with the loaded list, and later pages are appended
     * to it.
     */
    private List<EventBean> mEvents = new ArrayList<>();
    private EventChooseAdapter mEventAdapter;
    /**
     * Event passed in by the caller, or null when none was. finishWithEvent does not update it.
     */
    private EventBean mSelectedEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_event_choose;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // A missing extra gives null, which means nothing starts joined and the create icon shows.
        mSelectedEvent = (EventBean)getIntent().getSerializableExtra("event");
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        // true asks the presenter for a reload, which onEventsLoaded reads back from
        // MetaDataBean.isReload().
        requestData(true);
    }

    @Override
    protected DiaryEventChoosePresenter initPresenter() {
        return new DiaryEventChoosePresenter();
    }


    //region Action
    void requestData(boolean isReload) {
        presenter.loadEvents(isReload);
    }

    /**
     * The icon is shown first and hidden only when an id matches, compared case-insensitively, so
     * it ends hidden exactly when the event is in the list. For example, with event id "a1" and
     * items "A1" and "b2", only the first is joined and the icon is gone. With a null event, every
     * item is cleared and the icon stays visible.
     */
    private void updateJoinedState(EventBean event) {
        VisibleUtils.setVISIBLE(mIvCreate);
        for(EventBean item : mEvents) {
            if(event==null) {
                item.setJoined(false);
                continue;
            }
            if(item.getId().equalsIgnoreCase(event.getId())) {
                item.setJoined(true);
                VisibleUtils.setGONE(mIvCreate);
            }else {
                item.setJoined(false);
            }
        }
    }

    /**
     * Used for appended pages. Unlike updateJoinedState, it leaves items untouched when
     * mSelectedEvent is null and never changes the icon. It edits and returns the same list.
     */
    private List<EventBean> markJoined(List<EventBean> events) {
        for(EventBean item : events) {
            if(mSelectedEvent!=null) {
                if(item.getId().equalsIgnoreCase(mSelectedEvent.getId())) {
                    item.setJoined(true);
                }else {
                    item.setJoined(false);
                }
            }
        }
        return events;
    }

    /**
     * The list is redrawn at once so the choice shows. ChooseEventTask then runs on the Timer's
     * own thread after 500 ms, not on the UI thread.
     */
    void finishWithEvent(EventBean event) {
        updateJoinedState(event);
        mEventAdapter.setNewData(mEvents);

        TimerTask task = new ChooseEventTask(this, event);
        Timer timer = new Timer();
        timer.schedule(task, 500L);
    }
    //endregion

    //region UI
    private void initRecyclerView() {
        // Tapping the error view retries with a full reload.
        MultiStateViewUtils.setErrorClickListener(mMsv, () -> requestData(true));

        mRefreshHelper = RefreshHelper.wrap(mSrl);
        mRefreshHelper.configureRefreshMode();
        // Pull-to-refresh callbacks go to EventRefreshListener.
        mRefreshHelper.setRefreshCallback(new EventRefreshListener(this));

        mEventAdapter = new EventChooseAdapter();
        View headerView = createFooterView();
        // The create row is added as a header, so it sits above the first event.
        mEventAdapter.addHeaderView(headerView);

        mEventAdapter.setOnLoadMoreListener(new EventLoadMoreListener(this), mRvEvents);
        mEventAdapter.setOnItemClickListener(new EventItemClickListener(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvEvents.setLayoutManager(linearLayoutManager);
        mRvEvents.setAdapter(mEventAdapter);
    }

    private View createFooterView() {
        // The parent supplies layout params, but attachToRoot is false because the adapter
        // attaches the view itself.
        View footerView = getLayoutInflater().inflate(R.layout.diary_event_create_footer, (ViewGroup) mRvEvents.getParent(), false);
        mIvCreate = footerView.findViewById(R.id.iv_create);
        footerView.setOnClickListener(new FooterClickListener(this));

        mIvCreate.setVisibility(VisibleUtils.getVisibleOrGone(mSelectedEvent == null));
        return footerView;
    }
    //endregion

    //region Interface
    @Override
    public void onEventsLoaded(List<EventBean> eventBeans, MetaDataBean metaDataBean) {
        // A reload replaces the list, derives joined flags again from mSelectedEvent, and turns
        // load-more back on, since an earlier last page may have switched it off. It then shows
        // either the empty state or the content.
        if(metaDataBean.isReload()) {
            mEvents = eventBeans;
            updateJoinedState(mSelectedEvent);

            mEventAdapter.setNewData(mEvents);
            mEventAdapter.setEnableLoadMore(true);

            if(ArrayAndListUtils.isListEmpty(mEvents)) {
                MultiStateViewUtils.showEmpty(mMsv);
            }else {
                MultiStateViewUtils.showContent(mMsv);
            }
        }else {
            // A later page is marked first, then added to both mEvents and the adapter so the two
            // stay in step.
            markJoined(eventBeans);
            mEvents.addAll(eventBeans);
            mEventAdapter.addData((Collection) eventBeans);
        }
        // On the last page, load-more ends, an end footer is set and the refresh layout is told
        // there is no more data. Otherwise any earlier end footer is removed so it does not stay
        // after a reload.
        if(metaDataBean.isLoadMoreEnd()) {
            mEventAdapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            mEventAdapter.setFooterView(footerView);

            mSrl.setNoMoreData(true);
        }else {
            mEventAdapter.loadMoreComplete();
            mEventAdapter.removeAllFooterView();
        }
        mRefreshHelper.finishRefreshing();
    }

    @Override
    public void onLoadFailed() {
        // The adapter marks the page as failed so load-more can be retried. Refreshing is stopped
        // whether or not the list is empty.
        mEventAdapter.loadMoreFail();
        // With nothing loaded yet, a failure switches to the error state so it can be retried.
        if(ArrayAndListUtils.isListEmpty(mEvents)) {
            MultiStateViewUtils.showError(mMsv);
        }
        mRefreshHelper.finishRefreshing();
    }

    //endregion
}
