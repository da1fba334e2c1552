/*
 * Shows one user's diaries under a month calendar, with a list below that switches between diary
 * entries and diary photos. Loading a month fetches per-day counts and marks only days with
 * entries, so other days are intercepted and cannot be picked. Clicking a marked day filters the
 * visible list to that date, and clicking it again clears the filter. Both lists page the same
 * way: a refresh shows the loading state and replaces the data, later pages append, and the stored
 * meta decides between a full-screen error and a load-more failure. Only one list is visible at a
 * time, and CalendarRelativeLayout is told which.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.AutoPlayScrollHelper;
import com.renvemex.neo.common.Other.CalendarCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryListCallback;
import com.renvemex.neo.common.Other.DiaryResourceCallback;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.CalendarBean;
import com.renvemex.neo.module.Diary.model.CalendarDayBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;
import com.renvemex.neo.module.Diary.view.JzvdStdDiaryCreate;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.module.Mine.view.AlbumPreviewActivity;
import com.renvemex.neo.module.Mine.view.adapter.DiaryAlbumAdapter;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryCalendarFragment extends BaseFragment<BasePresenter> implements BaseView, CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnViewChangeListener, CalendarView.OnMonthChangeListener {

    /**
     * Read from the fragment arguments; every request below is made for this user.
     */
    private String userId;
    /**
     * Day the lists are filtered by, or null for the unfiltered lists. onCalendarSelect compares
     * it by reference.
     */
    private Calendar selectedDay;
    /**
     * Year and month shown in mTvDate. loadCalendar reads the month back from that text, not from
     * these fields.
     */
    private int curYear;
    private int curMonth;

    /**
     * Meta of the last successful diary page. It stays null until the first page arrives, and
     * while null, handleDiaryError shows the full-screen error instead of a load-more failure.
     */
    private MetaDataBean diaryMeta;
    private DiaryAdapter diaryAdapter;
    private DiaryCalendarHeader diaryHeader;
    private SimpleListener diaryRetryListener;
    private AutoPlayScrollHelper exposureHelper;
    private LinearLayoutManager diaryLayoutManager;
    /**
     * Passed with every diary list request; the photo list keeps its own in picTag.
     */
    private Counter diaryTag = new Counter();

    /**
     * Same role as diaryMeta for the photo list, checked by onPicError.
     */
    private MetaDataBean picMeta;
    private DiaryAlbumAdapter picAdapter;
    private DiaryCalendarHeader picHeader;
    private SimpleListener picRetryListener;
    private Counter picTag = new Counter();

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_previous_month)
    ImageView mIvPreviousMonth;
    @BindView(R.id.iv_next_month)
    ImageView mIvNextMonth;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.ll_count)
    LinearLayout mLlCount;
    @BindView(R.id.tv_count_month)
    TextView mTvCountMonth;
    @BindView(R.id.iv_indicator_count)
    ImageView mIvIndicatorCount;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.recycler_diary)
    RecyclerView mRvDiary;
    @BindView(R.id.pic_recycler)
    RecyclerView mRvPic;
    @BindView(R.id.calendar_rl)
    CalendarRelativeLayout mCalendarRelativeLayout;

    /**
     * Puts the user id in the arguments, where initVariable reads it back, so it is kept when the
     * system recreates the fragment.
     */
    public static DiaryCalendarFragment newInstance(String userId) {
        DiaryCalendarFragment diaryCalendarFragment = new DiaryCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        diaryCalendarFragment.setArguments(bundle);
        return diaryCalendarFragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_calendar;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void initVariable() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        userId = bundle.getString("userId");
        // With no arguments or an empty id this returns early, leaving userId unset.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        UserManager.isSelf(userId);
    }

    @Override
    protected void initView() {
        initDiaryList();
        // A retry restarts its list from the first page with the loading state shown.
        diaryRetryListener = () -> loadDiaries(true);

        exposureHelper = new AutoPlayScrollHelper();

        initPicList();
        picRetryListener = () -> loadPics(true);

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnViewChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        // Starts on the library's current month. The text set here is what the first loadCalendar
        // call parses.
        curYear = mCalendarView.getCurYear();
        curMonth = mCalendarView.getCurMonth();
        updateDateText();

        mCalendarLayout.w(0);
    }

    private void initDiaryList() {
        // Item clicks and image clicks both just open the diary; the image arguments are not used
        // here.
        diaryAdapter = new DiaryAdapter(true, new DiaryAdapter.SimpleDiaryClickListener() {
            @Override
            public void onItemClick(DiaryBean diaryBean) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onImageClick(DiaryBean diaryBean, ImageView imageView, SparseArray<ImageView> irvArray, List<Uri> openUriList, List<String> toolBarTitleList) {
                AppHelper.openDiary(diaryBean);
            }

            @Override
            public void onVideoClick(DiaryBean diaryBean, VideoBean video) {
                // A video without a URL is ignored; otherwise it goes straight to fullscreen
                // playback.
                if (!TextUtils.isEmpty(video.getVideoURLStr())) {
                    Jzvd.FULLSCREEN_ORIENTATION = 1;
                    Jzvd.startFullscreenDirectly(getContext(), JzvdStdDiaryCreate.class, video.getVideoURLStr(), "");
                }
            }
        });
        diaryHeader = new DiaryCalendarHeader(getContext());
        diaryHeader.setExchangeStr("相册");
        // The switch button in the diary list's header shows the photo list.
        diaryHeader.setOnDiaryCalendarHeaderListener(() -> switchListMode(false));
        diaryAdapter.setHeaderView(diaryHeader);

        // Load more fetches the next diary page without covering the list with the loading state.
        diaryAdapter.setOnLoadMoreListener(() -> {
            loadDiaries(false);
        }, mRvDiary);

        diaryLayoutManager = new LinearLayoutManager(getContext());
        mRvDiary.setLayoutManager(diaryLayoutManager);
        mRvDiary.setAdapter(diaryAdapter);

        // The same count drives both the adapter's early load-more trigger and the layout
        // manager's initial prefetch.
        final int prefetchCount = 5;
        diaryAdapter.setPreLoadNumber(prefetchCount);
        diaryLayoutManager.setInitialPrefetchItemCount(prefetchCount);
        mRvDiary.setNestedScrollingEnabled(false);

        mRvDiary.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any vertical movement calls AutoPlayScrollHelper's static pause check; purely
                // horizontal scrolls skip it.
                if (dy != 0) {
                    AutoPlayScrollHelper.autoPauseOnScroll(0.2f);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);

                // Exposure is evaluated only once scrolling stops. It covers the first to last
                // visible positions and the item_diary_content view inside each row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = diaryLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = diaryLayoutManager.findLastVisibleItemPosition();
                    exposureHelper.onScrolled(rv, R.id.item_diary_content, firstVisiblePosition, lastVisiblePosition);
                }
            }
        });
    }


    private void initPicList() {
        // Built like the diary list, except that its header button returns to the diaries.
        picAdapter = new DiaryAlbumAdapter();
        picHeader = new DiaryCalendarHeader(getContext());
        picHeader.setExchangeStr("日记");
        picHeader.setOnDiaryCalendarHeaderListener(() -> switchListMode(true));
        picAdapter.setHeaderView(picHeader);

        picAdapter.setPreLoadNumber(10);
        // Load more stays off until a refresh reaches onPicLoaded, which turns it on.
        picAdapter.setEnableLoadMore(false);

        picAdapter.setOnAlbumAdapterListener((list, position, rect) -> AlbumPreviewActivity.start(getContext(), list, position));

        picAdapter.setOnLoadMoreListener(() -> {
            loadPics(false);
        }, mRvPic);

        LinearLayoutManager picLayoutManager = new LinearLayoutManager(getContext());
        mRvPic.setLayoutManager(picLayoutManager);
        mRvPic.setAdapter(picAdapter);
    }

    @Override
    protected void loadData() {
        // Only the calendar and the diary list load at start; the photo list first loads when
        // switchListMode shows it.
        loadCalendar();
        loadDiaries(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selections not made by a click are ignored, so only user taps change the filter.
        if (!isClick) {
            return;
        }

        // 选择相应日期，切换列表；点击重复选择，取消
        if (selectedDay == calendar) {
            // Picking the current selection again clears the filter. The comparison is by object
            // identity, not by date.
            selectedDay = null;
            mCalendarView.f();
        } else {
            selectedDay = calendar;
        }

        // Either way, the visible list restarts from its first page with the new filter.
        reloadCurrent();
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // 记录当前年月
        curYear = year;
        curMonth = month;
        // The text must be updated before loadCalendar, which parses the month from mTvDate.
        // selectedDay is left unchanged, so the lists stay filtered by it.
        updateDateText();

        loadCalendar();
    }

    private void updateDateText() {
        // Pads the month to two digits, so 3 gives "03" and 11 stays "11". This keeps the text in
        // the yyyy/MM form that loadCalendar parses.
        String monthStr = curMonth < 10 ? "0" + curMonth : "" + curMonth;
        mTvDate.setText(curYear + "/" + monthStr);
    }

    @Override
    public void onViewChange(boolean isExpand) {
        setIndicator(isExpand);
    }

    private void setIndicator(boolean isExpand) {
        // The arrow follows the calendar's state: up when expanded, down when collapsed.
        if (isExpand) {
            mIvIndicatorCount.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_up));
        } else {
            mIvIndicatorCount.setImageDrawable(ResUtils.getDrawable(R.drawable.icon_down));
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) { }

    /**
     * 是否拦截日期不可选操作
     *
     * 没有日记的日期，不可选
     *
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // applyCalendar gives schemes only to days with at least one diary, so every day without
        // entries is intercepted.
        return !calendar.hasScheme();
    }

    private void applyCalendar(CalendarBean calendarBean) {
        int monthDiariesCount = calendarBean.getMonthDiariesCount();

        // The map is rebuilt on every load and handed over whole. Days whose count is zero simply
        // get no entry.
        Map<String, Calendar> schemes = new HashMap<>();
        for (CalendarDayBean calendarDayBean : calendarBean.getCalendarDays()) {
            String dayStr = calendarDayBean.getDay();
            // Day strings are parsed with the yyyy-MM-dd pattern into the separate fields the
            // library's Calendar needs.
            int year = TimerUtils.getYear("yyyy-MM-dd", dayStr);
            int month = TimerUtils.getMonth("yyyy-MM-dd", dayStr);
            int day = TimerUtils.getDay("yyyy-MM-dd", dayStr);
            if (calendarDayBean.getDiariesCount() > 0) { // > 0 才添加 scheme
                Calendar diaryCal = createDay(year, month, day);
                // Keyed by the Calendar's own toString, the key form this library uses for scheme
                // lookups.
                schemes.put(diaryCal.toString(), diaryCal);
            }
        }
        mCalendarView.setSchemeDate(schemes);

        // A count of 0 shows the no-diaries sentence; any positive count, for example 4, is placed
        // inside the count sentence.
        String monthDiariesCountStr = monthDiariesCount > 0 ?
                "本月记录了" + monthDiariesCount + "篇" : "这个月还没有记录日记哦~";

        mTvCountMonth.setText(monthDiariesCountStr);
    }

    /**
     * Builds a bare day with only year, month and day set, used solely as a scheme mark.
     */
    private Calendar createDay(int year, int month, int day) {
        Calendar d = new Calendar();
        d.setYear(year);
        d.setMonth(month);
        d.setDay(day);

        return d;
    }

    /**
     * 切换模式
     *
     * @param showDiary true 显示日记列表，false 显示相册列表
     */
    public void switchListMode(boolean showDiary) {
        // mIsInited comes from BaseFragment. Before it is set, the call does nothing rather than
        // touching the views.
        if (!mIsInited) {
            return;
        }

        // The other list is hidden first, which empties its adapter. This list then reloads from
        // page one with the current day filter, and the layout flag is updated so isScrollToTop
        // checks the visible list.
        if (showDiary) { // 显示日记列表
            hidePicList();
            showDiaryList();
            loadDiaries(true);
            mCalendarRelativeLayout.setIsShownDiary(true);
        } else { // 显示相册列表
            hideDiaryList();
            showPicList();
            loadPics(true);
            mCalendarRelativeLayout.setIsShownDiary(false);
        }
    }


    @OnClick(R.id.ll_count)
    void onClickMonthCount() {
        if (mCalendarLayout.p()) {
            mCalendarLayout.v();
        } else {
            mCalendarLayout.j();
        }
    }

    @OnClick(R.id.iv_previous_month)
    void onClickPreviousMonth() {
        if (!mCalendarLayout.p()) {
            mCalendarLayout.k(200);
        }
        mCalendarView.o(true);
    }

    @OnClick(R.id.iv_next_month)
    void onClickNextMonth() {
        if (!mCalendarLayout.p()) {
            mCalendarLayout.k(200);
        }
        mCalendarView.n(true);
    }

    private void reloadCurrent() {
        // The layout's flag is the only record of which list is visible, so it decides which list
        // reloads.
        if (mCalendarRelativeLayout.isShownDiary()) {
            loadDiaries(true);
        } else {
            loadPics(true);
        }
    }

    private void loadCalendar() {
        // The month is read back from mTvDate in yyyy/MM form and converted with
        // TimerUtils.getUTCString, so updateDateText must run before this.
        String date = mTvDate.getText().toString();
        String dateUTC = TimerUtils.getUTCString(date, "yyyy/MM");
        ApiRequests.loadUserCalendar(presenter, userId, dateUTC, new CalendarCallback() {
            @Override
            public void onCalendarLoaded(CalendarBean data) {
                applyCalendar(data);
            }

            // Failures are ignored, so the previous marks and summary stay on screen.
            @Override
            public void onRequestFailed(boolean isRefresh, String errorMessage) {

            }
        });
    }

    private void loadDiaries(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh covers the list with the loading state.
            MultiStateViewUtils.showLoading(mMsv);
        }

        DiaryListCallback diaryCallback = new DiaryListCallback() {
            @Override
            public void onDiariesLoaded(List<DiaryBean> data, MetaDataBean metaData) {
                onDiaryLoaded(data, metaData);
            }

            @Override
            public void onRequestFailed(boolean isRefresh, String errorMessage) {
                handleDiaryError(isRefresh, errorMessage);
            }
        };

        // With a day selected, the date is built zero-padded, so month 3 and day 7 give the suffix
        // -03-07. With no day selected, the unfiltered request is used.
        if (selectedDay != null) {
            String month = selectedDay.getMonth() >= 10 ? selectedDay.getMonth() + "" : "0" + selectedDay.getMonth();
            String day = selectedDay.getDay() >= 10 ? selectedDay.getDay() + "" : "0" + selectedDay.getDay();
            String date = selectedDay.getYear() + "-" + month + "-" + day;
            ApiRequests.loadUserDiariesByDate(presenter, diaryTag, isRefresh, userId, date, diaryCallback);
        } else {
            ApiRequests.loadUserDiariesByPublishTime(presenter, diaryTag, isRefresh, userId, diaryCallback);
        }
    }

    private void handleDiaryError(boolean isRefresh, String errorMessage) {
        if (diaryMeta == null) {
            // No page has loaded yet, so the whole view shows the error, with a retry that
            // refreshes from page one.
            AppHelper.showStateErrorWithType(mMsv, isRefresh, false, diaryRetryListener);

            if (errorMessage.contains("无此日记本")) {
                // When the error text contains this message, the current activity is finished
                // after 1000 ms, once the error state has been shown.
                DelayUtils.runOnUiThreadDelayed(1000, BmyApp::finishCurrentActivity);
            }
        } else {
            // Content already exists, so the failure only marks the load-more footer. A failed
            // refresh also restores the content and shows the message as a toast.
            diaryAdapter.loadMoreFail();
            if (isRefresh) {
                MultiStateViewUtils.showContent(mMsv);
                ToastUtils.show(errorMessage);
            }
        }
    }

    private void onDiaryLoaded(List<DiaryBean> data, MetaDataBean metaData) {
        diaryMeta = metaData;
        // A reload replaces the list and re-enables paging, and the header count gets a prefix
        // when a day filter is on. Unlike the photo list, an empty reload still shows the content
        // state.
        if (diaryMeta.isReload()) {
            MultiStateViewUtils.showContent(mMsv);
            diaryAdapter.setNewData(data);
            diaryAdapter.setEnableLoadMore(true);

            String countString = "共" + diaryMeta.getCount() + "篇日记";
            countString = selectedDay != null ? "该天" + countString : countString;
            diaryHeader.setCountData(countString);
        } else {
            diaryAdapter.addData(data);
        }

        // On the last page, a new footer view is attached and load more is ended. Otherwise the
        // adapter is told this page is done, so the next one can load.
        if (diaryMeta != null && diaryMeta.isLoadMoreEnd()) {
            CustomBmyFooterView bmyFooterView = new CustomBmyFooterView(getContext());
            diaryAdapter.setFooterView(bmyFooterView);
            diaryAdapter.loadMoreEnd(true);
        } else {
            diaryAdapter.loadMoreComplete();
        }
    }

    private void loadPics(boolean isRefresh) {
        if (isRefresh) {
            MultiStateViewUtils.showLoading(mMsv);
        }

        DiaryResourceCallback diaryResourceCallback = new DiaryResourceCallback() {
            @Override
            public void onRequestFailed(boolean isRefresh, String errorMessage) {
                onPicError(isRefresh, errorMessage);
            }

            @Override
            public void onResourcesLoaded(List<DiaryResourceListBean> data, MetaDataBean metaData) {
                onPicLoaded(data, metaData);
            }
        };

        if (selectedDay != null) {
            String month = selectedDay.getMonth() >= 10 ? selectedDay.getMonth() + "" : "0" + selectedDay.getMonth();
            String day = selectedDay.getDay() >= 10 ? selectedDay.getDay() + "" : "0" + selectedDay.getDay();
            String date = selectedDay.getYear() + "-" + month + "-" + day;
            // Same zero-padded date as in loadDiaries, passed as both date arguments of the
            // request.
            ApiRequests.loadDiaryPicsByDate(presenter, picTag, isRefresh, userId, date, date, diaryResourceCallback);
        } else {
            ApiRequests.loadUserDiaryPics(presenter, picTag, isRefresh, userId, diaryResourceCallback);
        }
    }

    public void onPicError(boolean isRefresh, String errorMessage) {
        // Same split as handleDiaryError, except that the activity is never finished.
        if (picMeta == null) {
            AppHelper.showStateErrorWithType(mMsv, isRefresh, false, picRetryListener);
        } else {
            picAdapter.loadMoreFail();
            if (isRefresh) {
                MultiStateViewUtils.showContent(mMsv);
                ToastUtils.show(errorMessage);
            }
        }
    }

    public void onPicLoaded(List<DiaryResourceListBean> data, MetaDataBean metaData) {
        picMeta = metaData;
        // A reload replaces the photos and picks the empty or content state by whether this page
        // has any items.
        if (picMeta.isReload()) {
            picAdapter.setNewData(data);
            picAdapter.setEnableLoadMore(true);

            String countString = "共" + picMeta.getCount() + "张照片";
            picHeader.setCountData(countString);

            if (ArrayAndListUtils.isListEmpty(data)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            picAdapter.addData(data);
        }

        // The end footer is added only when the list has items, so an empty result shows just the
        // empty state. While more pages remain, all footers are removed.
        if (picMeta != null && picMeta.isLoadMoreEnd()) {
            picAdapter.loadMoreEnd(true);

            if (!ArrayAndListUtils.isListEmpty(picAdapter.getData())) {
                CustomBmyFooterView bmyFooterView = new CustomBmyFooterView(getContext());
                picAdapter.setFooterView(bmyFooterView);
            }
        } else {
            picAdapter.loadMoreComplete();
            picAdapter.removeAllFooterView();
        }
    }

    private void hidePicList() {
        // Clears the adapter and its footer before hiding, so no old rows remain in the list.
        picAdapter.setNewData(new ArrayList<>());
        picAdapter.removeAllFooterView();

        // Besides setting GONE, the height is forced to 0. The cast requires the recycler's layout
        // params to be FrameLayout.LayoutParams; otherwise a ClassCastException is thrown.
        VisibleUtils.setGONE(mRvPic, picHeader);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRvPic.getLayoutParams();
        layoutParams.height = 0;
        mRvPic.setLayoutParams(layoutParams);
    }

    private void showPicList() {
        VisibleUtils.setVISIBLE(mRvPic, picHeader);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRvPic.getLayoutParams();
        // MATCH_PARENT undoes the 0 height set by hidePicList.
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mRvPic.setLayoutParams(layoutParams);
    }

    private void hideDiaryList() {
        // Mirrors hidePicList for the diary list and its header.
        diaryAdapter.setNewData(new ArrayList<>());
        diaryAdapter.removeAllFooterView();

        VisibleUtils.setGONE(mRvDiary, diaryHeader);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRvDiary.getLayoutParams();
        layoutParams.height = 0;
        mRvDiary.setLayoutParams(layoutParams);
    }

    private void showDiaryList() {
        VisibleUtils.setVISIBLE(mRvDiary, diaryHeader);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRvDiary.getLayoutParams();
        // MATCH_PARENT undoes the 0 height set by hideDiaryList.
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mRvDiary.setLayoutParams(layoutParams);
    }
}
