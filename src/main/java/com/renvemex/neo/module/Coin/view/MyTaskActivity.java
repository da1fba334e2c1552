/*
 * Shows the check-in streak with a horizontal day list, today's coin total and a task list.
 * loadData shows the loading state and fires three requests together. Statistics are requested
 * only when a user is stored. The statistics and task successes both switch the state view to
 * content, while the check-in success only fills its own views. A failure from any of the three
 * shows the full-screen error state, whose retry reruns loadData. After tasks arrive, the card
 * around the task list is resized on the next layout pass to fit the list.
 */
package com.renvemex.neo.module.Coin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.TaskBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.StatisticsCallback;
import com.renvemex.neo.common.Other.TaskListCallback;
import com.renvemex.neo.common.Other.TaskListener;
import com.renvemex.neo.module.Coin.model.CheckInBean;
import com.renvemex.neo.module.Coin.model.CheckInListBean;
import com.renvemex.neo.module.Coin.view.adapter.CheckInAdapter;
import com.renvemex.neo.module.Coin.view.adapter.TaskAdapter;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;

import java.util.List;

public class MyTaskActivity extends BaseActivity<BasePresenter> implements BaseView{

    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.tv_checkin) TextView mTvCheckIn;
    @BindView(R.id.tv_coin) TextView mTvCoin;
    @BindView(R.id.rv_checkin) RecyclerView mRvSignin;
    @BindView(R.id.csl_task) CustomShadowLayout mCslTask;
    @BindView(R.id.rv_task) RecyclerView mRvTask;

    private CheckInAdapter signInAdapter;
    private TaskAdapter taskAdapter;

    private SimpleListener retryListener;

    @Override
    protected int getLayoutId() {
        return 2131558484;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        initSignInList();
        initTaskList();
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        // With no stored user the statistics request is skipped, and the coin text keeps whatever
        // the layout set.
        UserBean userBean = UserManager.getInstance().getUser();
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
        // The requests run at once. A failure arriving after a success still replaces the content,
        // because handleError always shows the error state.
        loadSignIn();
        loadTasks();
    }

    @Override
    protected void setupEvents() {

    }

    private void showStatistics(StatisticsBean bean) {
        String todayCoinString = bean.getTodayCoinStrSimple();
        mTvCoin.setText(todayCoinString);

        // Content can show before the check-in or task lists arrive; those fill in as their
        // callbacks land.
        MultiStateViewUtils.showContent(mMsv);
    }

    private void loadSignIn() {
        // onTaskSelected is the success path here, and onResult is routed only to handleError.
        ApiRequests.loadTaskCheckIn((BasePresenter) presenter, new TaskListener() {
            @Override
            public void onTaskSelected(TaskBean taskBean) {
                CheckInListBean listBean = taskBean.getCheckInData();
                // The streak count from getContinuousCount is placed between a fixed prefix and a
                // day suffix.
                String checkInString = "已连续登陆签到" + listBean.getContinuousCount() + "天";
                mTvCheckIn.setText(checkInString);

                List<CheckInBean> list = listBean.getDays();
                signInAdapter.setNewData(list);
            }

            @Override
            public void onResult(boolean isLoadJsonDataError, String errorDes) {
                handleError(isLoadJsonDataError, errorDes);
            }
        });
    }

    private void loadTasks() {
        ApiRequests.loadTasks((BasePresenter) presenter, new TaskListCallback() {
            @Override
            public void onRequestFailed(boolean isLoadJsonDataError, String errorDes) {
                handleError(isLoadJsonDataError, errorDes);
            }

            @Override
            public void onTasksLoaded(List<TaskBean> list) {
                MultiStateViewUtils.showContent(mMsv);
                taskAdapter.setNewData(list);

                adjustTaskCardHeight();
            }
        });
    }

    private void initSignInList() { // 屏幕宽减去边距后显示 6.5 项
        // For example, with a screen 1080 px wide and dp2px(41) equal to 123 px, (1080 - 123) /
        // 6.5 = 147.2, cast to 147 px per item. Six and a half items then fill the width, leaving
        // half an item as a scroll hint.
        int itemWidth = (int)((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(41.0F)) / 6.5);
        signInAdapter = new CheckInAdapter(itemWidth);
        // The horizontal orientation lets the days scroll sideways past the 6.5 visible items.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvSignin.setLayoutManager(manager);
        mRvSignin.setAdapter(signInAdapter);
    }

    private void initTaskList() {
        taskAdapter = new TaskAdapter();
        taskAdapter.setOnTaskAdapterListener(new TaskAdapter.TaskAdapterListener() {
            @Override
            public void onTaskClick(TaskBean taskBean) {
                UniversalLinkBean linkBean = taskBean.getLink();
                // Only links that BmyApp.isSupportedLink accepts are opened; taps on other tasks
                // are ignored.
                if (BmyApp.isSupportedLink(linkBean)) {
                    BmyApp.openUniversalLink(linkBean);
                }
            }
        });
        taskAdapter.setEnableLoadMore(false);
        // Scrolling is off so the list grows to hold all its rows, which is the height
        // adjustTaskCardHeight reads.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvTask.setLayoutManager(manager);
        mRvTask.setAdapter(taskAdapter);
    }

    /**
     * The intent is started inside the LoginManager.requireLogin callback, so the screen opens
     * only through that check.
     */
    public static void start(Context context) {
        LoginManager.requireLogin(context, ()-> {
            Intent intent = new Intent(context, MyTaskActivity.class);
            context.startActivity(intent);
        });
    }

    @OnClick(R.id.iv_about)
    void onClickAbout() {
        CoinAboutActivity.launch(getContext());
    }

    // 高度 = RecyclerView高度 + 固定边距
    private void adjustTaskCardHeight() {
        // post defers reading the height until after the list has laid out the new rows from
        // setNewData; read at once, it would still give the height before the update.
        mRvTask.post(new Runnable() {
            @Override
            public void run() {
                int recyclerHeight = mRvTask.getHeight();
                int containerHeight = recyclerHeight + (int) ResUtils.getDimens(2131165640);
                // The cast requires the card's parent to be a LinearLayout; with any other parent
                // it throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCslTask.getLayoutParams();
                layoutParams.height = containerHeight;
                mCslTask.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * errorDes is not used, and every one of the three requests ends here on failure.
     */
    private void handleError(boolean isLoadJsonDataError, String errorDes) {
        // 只使用retryListener
        AppHelper.showStateErrorWithType(mMsv, isLoadJsonDataError, false, retryListener);
    }
}
