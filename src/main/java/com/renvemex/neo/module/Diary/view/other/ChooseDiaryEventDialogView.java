/*
 * Shows a scrollable list of diary events, loaded page by page, from which the user picks one
 * event, or the header row to pick none. The constructor inflates the layout, sizes the rounded
 * root, wires the list and close button, and starts the first load. Each page arrives through
 * DiaryEventsLoader in onEventsLoaded, which replaces or extends the shared events list.
 * refreshJoinedState then flags the item matching selectedEvent before the adapter gets the list.
 * A pick goes through selectEvent, which redraws the check marks and, half a second later, reports
 * to the listener on the UI thread and dismisses.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.diary.mvp.DiaryEventsLoader;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.adapter.EventAdapter;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.c.a_2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChooseDiaryEventDialogView extends LinearLayout {

    public interface OnEventPickedListener {
        void onEventPicked(EventBean event);
    }

    /**
     * Row shown above the events; tapping it selects no event, and its check mark is visible
     * exactly when selectedEvent is null.
     */
    private DiaryChooseEventHeaderView headerView;
    private MultiStateView stateView;
    private SmartRefreshLayout refreshLayout;
    private ImageView closeButton;
    private RecyclerView recyclerView;

    private EventAdapter adapter;

    /**
     * Null means no event is chosen; otherwise it is matched against loaded items by id, ignoring
     * case.
     */
    private EventBean selectedEvent;
    /**
     * Shared by loading and selection: replaced on a reload, appended to on later pages, and
     * handed to the adapter again after every change.
     */
    private List<EventBean> events = new ArrayList<>();

    /**
     * Passed unchanged to every DiaryEventsLoader call; how it tracks paging is left to that
     * loader.
     */
    private Counter queryParams = new Counter();

    /**
     * Stays null until show() finds a current activity, and dismissDialog does nothing while it is
     * null.
     */
    private a_2 dialog;
    private OnEventPickedListener onEventPickedListener;

    /**
     * Handed to DiaryEventsLoader on each request; null when the view is built through the shorter
     * constructors.
     */
    private BasePresenter diaryContext;

    public ChooseDiaryEventDialogView(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors end here with no preselected event, presenter or listener, so with
     * this path a pick is never reported.
     */
    public ChooseDiaryEventDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, null, null, null);
    }

    /**
     * Fields are stored before initView because initView already builds the header from
     * selectedEvent and starts the first load.
     */
    public ChooseDiaryEventDialogView(Context context, AttributeSet attrs, int defStyleAttr,
                                      EventBean defaultSelectedEvent, BasePresenter diaryContext, OnEventPickedListener onEventPickedListener) {
        super(context, attrs, defStyleAttr);
        this.selectedEvent = defaultSelectedEvent;
        this.diaryContext = diaryContext;
        this.onEventPickedListener = onEventPickedListener;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.include_choose_diary_event_dialog, this, true);

        RCRelativeLayout rootView = findViewById(R.id.rcView);
        closeButton = findViewById(R.id.closeBtn);
        stateView = findViewById(R.id.stateView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        LayoutParams rootParams = (LayoutParams) rootView.getLayoutParams();
        // Example: a 2000 px screen with a 72 px status bar dimension gives a 1928 px tall root.
        rootParams.height = DisplayInfoUtils.getInstance().getHeightPixels() - (int) ResUtils.getDimens(R.dimen.statusbar_height);
        rootView.setLayoutParams(rootParams);

        // Must run before loadFirstPage, since the load callbacks use adapter and headerView.
        setupRecycler();

        setCloseListener();

        loadFirstPage();
    }

    private void loadFirstPage() {
        MultiStateViewUtils.showLoading(stateView);
        loadEvents(true);
    }

    /**
     * True loads from the first page, false asks for the next page; the flag comes back as
     * metaDataBean.isReload(), which picks replace or append.
     */
    private void loadEvents(boolean isReload) {
        DiaryEventsLoader.loadEvents(diaryContext, queryParams, isReload, new DiaryEventsLoader.EventsCallback() {
            @Override
            public void onEventsLoaded(List<EventBean> loadedEvents, MetaDataBean metaDataBean) {
                // An empty result is replaced by a new empty list, so the state view and the
                // adapter still update and later pages can be appended to it.
                if (ArrayAndListUtils.isListEmpty(loadedEvents)) {
                    loadedEvents = new ArrayList<>();
                }

                ChooseDiaryEventDialogView.this.onEventsLoaded(loadedEvents, metaDataBean);
            }

            @Override
            public void onEventsFailed() {
                ChooseDiaryEventDialogView.this.getDiaryEventsFailed();
            }
        });
    }


    private void onEventsLoaded(List<EventBean> loadedEvents, MetaDataBean metaDataBean) {
        // A reload takes the new list, turns load-more back on after an earlier last page, and
        // switches the state view between empty and content; later pages leave the state view as
        // it is.
        if (metaDataBean.isReload()) {
            events = loadedEvents;
            adapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(events)) {
                MultiStateViewUtils.showEmpty(stateView);
            } else {
                MultiStateViewUtils.showContent(stateView);
            }
        } else {
            events.addAll(loadedEvents);
        }

        // Flags are set before setNewData so newly loaded items also show the current pick.
        refreshJoinedState();
        adapter.setNewData(events);

        // On the last page, load-more is ended and a footer added; otherwise any footer is
        // removed, so it only appears once no pages remain.
        if (metaDataBean.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);

            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
            refreshLayout.setNoMoreData(true);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }

    /**
     * The empty state shown here carries the retry listener from setupRecycler, so tapping it
     * reloads from the first page.
     */
    private void getDiaryEventsFailed() {
        adapter.loadMoreFail();
        MultiStateViewUtils.showEmpty(stateView);
    }

    private void setupHeader() {
        headerView = new DiaryChooseEventHeaderView(getContext());
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEvent(null);
            }
        });
        // Sets the initial check from the constructor's selection; refreshJoinedState keeps it in
        // step afterwards.
        headerView.setCheckVisible(selectedEvent == null);
    }

    private void setupRecycler() {
        MultiStateViewUtils.setClickListeners(stateView, new SimpleListener() {
            @Override
            public void onResult() {
                // Retry after a failure or an empty result restarts from the first page.
                loadEvents(true);
            }
        });

        adapter = new EventAdapter();
        setupHeader();
        adapter.setHeaderView(headerView);
        // Load-more is requested while the user is still within ten items of the end, not only on
        // reaching it.
        adapter.setPreLoadNumber(10);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadEvents(false);
            }
        }, recyclerView);
        adapter.setOnEventClickListener(new EventAdapter.OnEventClickListener() {
            @Override
            public void onEventClick(EventBean event) {
                selectEvent(event);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Null comes from the header row. The list is redrawn at once, and the report waits 500 ms, so
     * the new check mark stays visible that long before the dialog closes.
     */
    private void selectEvent(EventBean event) {
        selectedEvent = event;
        refreshJoinedState();
        adapter.setNewData(events);

        TimerTask task = new TimerTask() {
            public void run() {
                // This runs on the Timer's own thread, so the listener call and dismissal are
                // posted to the current activity's UI thread; with no activity or no listener
                // nothing is reported and the dialog stays open.
                if (BmyApp.getCurrentActivity() != null && onEventPickedListener != null) {
                    BmyApp.getCurrentActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            onEventPickedListener.onEventPicked(event);
                            dismissDialog();
                        }
                    });
                }
            }
        };

        Timer timer = new Timer();
        timer.schedule(task, 500);
    }

    /**
     * Every item's joined flag is rewritten on each call. Example: with selectedEvent id "A", only
     * items whose id equals "a" or "A" end up joined; with null, all are cleared and the header is
     * checked.
     */
    private void refreshJoinedState() {
        if (selectedEvent == null) {
            headerView.setCheckVisible(true);
            for (EventBean item : events) {
                item.setJoined(false);
            }
        } else {
            headerView.setCheckVisible(false);
            for (EventBean item : events) {
                if (item.getId().equalsIgnoreCase(selectedEvent.getId())) {
                    item.setJoined(true);
                } else {
                    item.setJoined(false);
                }
            }
        }
    }

    private void setCloseListener() {
        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (dialog != null) {
                    dismissDialog();
                }
            }
        });
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.f();
        }
    }

    /**
     * Builds the dialog from the current BaseActivity and this view and keeps it for later
     * dismissal; with no current activity nothing is shown.
     */
    public void show() {
        BaseActivity currentActivity = BmyApp.getCurrentBaseActivity();
        if (currentActivity != null) {
            a_2 bottomDialog = a_2.y(currentActivity, this);
            bottomDialog.t(true);
            bottomDialog.s(a_2.b_2.BOTTOM);
            dialog = bottomDialog;
        }
    }
}
