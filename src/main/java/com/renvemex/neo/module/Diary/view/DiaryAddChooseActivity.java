/*
 * Screen where a logged-in user chooses how to add a diary entry: photos, video, the top event, or
 * the calendar of their diaries. initView uses BmyApp.canOperate() to decide whether the event row
 * or the calendar row is placed, and fills in the video limits and the current month. setupEvents
 * fetches the top event and loadData fetches the user's diary books. The two fetches fill the
 * shared fields event, diaryBook and createBook, which the click handlers read later, so a tap
 * that arrives before a fetch returns sees them as null. The event and calendar handlers finish
 * this screen first, while photo and video open the editor on top of it.
 */
package com.renvemex.neo.module.Diary.view;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryBookListCallback;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.CreateDiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserActivity;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.UserManager;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import java.util.List;

public class DiaryAddChooseActivity extends BaseActivity<BasePresenter> implements BaseView, CalendarView.OnCalendarInterceptListener {

    @BindView(R.id.ll_diary_add_choose_event) LinearLayout mLlEvent;
    @BindView(R.id.tv_diary_add_choose_event_name) TextView mTvEventName;

    @BindView(R.id.ll_diary_add_choose_calendar) LinearLayout mLlCalendar;
    @BindView(R.id.tv_diary_add_choose_date) TextView mTvDate;
    @BindView(R.id.cl_diary_add_choose_layout) CalendarLayout mCalendarLayout;
    @BindView(R.id.cv_diary_add_choose) CalendarView mCalendarView;

    @BindView(R.id.tv_diary_add_choose_video_limit) TextView mTvVideoLimit;

    /**
     * Set by loadEvent's callback; onClickEventDetail ignores taps while it is null.
     */
    private EventBean event;
    private UserBean user;
    /**
     * At most one of these two is filled by loadDiaryBooks: the user's first existing book, or
     * else a request to create one.
     */
    private DiaryBookBean diaryBook;
    private CreateDiaryBookBean createBook;

    /**
     * Captured in initView and read again in loadEvent's callback to decide whether the event row
     * is revealed.
     */
    private boolean showEvent;

    public static void start(Context context) {
        // The intent is only started inside the callback handed to LoginManager.requireLogin.
        LoginManager.requireLogin(context, () -> context.startActivity(new Intent(context, DiaryAddChooseActivity.class)));
    }

    @Override
    protected int getLayoutId() {
        return 2131558457;
    }

    @Override
    protected int swipeBackDirection() {
        return 4;
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        // Read once here; loadDiaryBooks and onClickCalendar dereference it for its id, so it must
        // be set before either runs.
        user = UserManager.getInstance().getUser();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // Both rows start hidden. Only one of them is revealed below, and the event row only once
        // its data has arrived.
        VisibleUtils.setGONE(mLlEvent, mLlCalendar);
        showEvent = BmyApp.canOperate();

        // Whichever row is used gets the same top offset: the status bar height plus a dimension
        // resource, so it sits below the status bar.
        int marginTop = DisplayInfoUtils.getInstance().getStatusBarHeight() + (int) ResUtils.getDimens(2131165448);
        if (showEvent) {
            BmyApp.lockOperation();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlEvent.getLayoutParams();
            layoutParams.topMargin = marginTop;
            mLlEvent.setLayoutParams(layoutParams);
        } else {
            VisibleUtils.setVISIBLE(mLlCalendar);
            BmyApp.unlockOperation();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlCalendar.getLayoutParams();
            layoutParams.topMargin = marginTop;
            mLlCalendar.setLayoutParams(layoutParams);
        }

        Integer videoDuration = ConfigManager.getInstance().getVideoDuration();
        Integer videoSizeMb = ConfigManager.getInstance().getVideoSizeMb();
        // Falls back to 3600 seconds and 100 MB when the config has no value, so with both missing
        // the hint is built from 3600 and 100.
        if (videoDuration == null) {
            videoDuration = 60 * 60;
        }
        if (videoSizeMb == null) {
            videoSizeMb = 100;
        }
        // %1s is a plain %s with minimum width 1, not a positional index, so the two arguments
        // fill in order.
        String videoHint = "%1s秒内且小于%2sM";
        videoHint = String.format(videoHint, videoDuration, videoSizeMb);
        mTvVideoLimit.setText(videoHint);

        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setClickable(false);

        int nowYear = mCalendarView.getCurYear();
        int nowMonth = mCalendarView.getCurMonth();
        String date = "%1s/%2s";
        // Months below 10 get a leading zero, so month 3 appears as 03 after the year and a slash.
        date = String.format(date, nowYear, nowMonth < 10 ? "0" + nowMonth : nowMonth + "");
        mTvDate.setText(date);
    }

    @Override
    protected void setupEvents() {
        loadEvent();
    }

    @Override
    protected void loadData() {
        loadDiaryBooks();
    }

    private void loadDiaryBooks(){
        String userId = user.getId();
        // If the list is not empty, the first book is used. Otherwise a create request is
        // prepared. On failure nothing is set, so diaryBook and createBook both stay null.
        ApiRequests.loadDiaryBooks(presenter, userId, new Counter(), true, new DiaryBookListCallback() {
            @Override
            public void onDiaryBooksLoaded(List<DiaryBookBean> books, MetaDataBean metaData) {
                if(!ArrayAndListUtils.isListEmpty(books)){
                    diaryBook = books.get(0);
                }else{
                    // The default name is the nickname followed by a "first diary book" suffix.
                    // childId stays empty when the user has no children, and otherwise takes the
                    // first child's id.
                    String name = user.getNickname()+"的第1个日记本";
                    List<ChildBean> children = UserManager.getInstance().getChildren();
                    String childId = "";
                    if(!ArrayAndListUtils.isListEmpty(children)){
                        childId = children.get(0).getId();
                    }
                    String now = TimerUtils.getUTCString();
                    createBook = new CreateDiaryBookBean(null, null, name, null, null, now, childId);
                }
            }

            @Override
            public void onRequestFailed(boolean isReachServerError, String message) {}
        });
    }

    private void loadEvent(){
        // The callback stores the event and sets its name, but the row only appears if showEvent
        // was true in initView.
        ApiRequests.loadTopEvent(presenter, event -> {
            this.event = event;
            mTvEventName.setText(event.getName());
            if(showEvent){
                VisibleUtils.setVISIBLE(mLlEvent);
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @OnClick(R.id.iv_diary_add_choose_close) void close(){
        BmyApp.finishCurrentActivity();
    }

    @OnClick(2131362629) void onClickEventDetail(){
        if(event != null){
            BmyApp.finishCurrentActivity();
            DiaryTagOrEventActivity.start(this, true, event.getId());
        }
    }

    @OnClick(R.id.ll_diary_add_choose_calendar) void onClickCalendar(){
        BmyApp.finishCurrentActivity();
        DiaryUserActivity.start(this, user.getId());
    }

    /**
     * An existing book wins. Otherwise the prepared createBook is passed, and it is still null if
     * the book list has not arrived or the request failed.
     */
    private void openDiaryCreate(boolean isPhotoOpen, boolean isVideoOpen){
        if(diaryBook != null){
            DiaryCreateActivity.startWithOptions(this, diaryBook, null, isPhotoOpen, isVideoOpen);
        }else{
            DiaryCreateActivity.startForCreateBookOptions(this, createBook, isPhotoOpen, isVideoOpen);
        }
    }

    @OnClick(R.id.ll_diary_add_choose_image) void onClickImage(){
        openDiaryCreate(true, false);
    }

    @OnClick(R.id.ll_diary_add_choose_video) void onClickVideo(){
        openDiaryCreate(false, true);
    }

    /**
     * Returning true intercepts the day, so only days that carry a scheme can be selected. Blocked
     * taps reach onCalendarInterceptClick below, which does nothing.
     */
    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // 不可点击
        return !calendar.hasScheme();
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }
}
