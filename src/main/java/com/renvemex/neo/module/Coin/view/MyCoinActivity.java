/*
 * Screen showing the user's coin balance, weekly gain, coupon count, a few unfinished tasks and
 * three lists of items that can be exchanged for coins. initView builds the four list sections
 * hidden and sets loadData as the retry action. loadData shows the loading state and starts the
 * statistics, task and item requests. Each callback reveals its own section, and any failure
 * switches the whole state view to an error. An exchange needs a mobile number: without one, a
 * bind-phone dialog collects it first. A successful exchange marks the item in every list that
 * holds it and reloads the statistics.
 */
package com.renvemex.neo.module.Coin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.TaskBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.common.Other.TaskListCallback;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.CoinExchangeCallback;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.CoinExchangeListCallback;
import com.renvemex.neo.common.Other.StatisticsCallback;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.view.adapter.CoinExchangeAdapter;
import com.renvemex.neo.module.Coin.view.adapter.CouponYouzanAdapter;
import com.renvemex.neo.module.Coin.view.adapter.FreeExchangeAdapter;
import com.renvemex.neo.module.Coin.view.adapter.TaskAdapter;
import com.renvemex.neo.module.Coin.view.other.CoinBindPhoneDialogView;
import com.renvemex.neo.module.Coin.view.other.CoinExchangeDialogView;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MiniProgramLauncher;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gcssloop.widget.RCImageView;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class MyCoinActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.abs)
    ActionBarSuper mAbs;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.rciv_avatar)
    RCImageView mRcivAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_my_coin)
    TextView mTvMyCoin;
    @BindView(R.id.tv_coin_get)
    TextView mTvCoinGet;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.tv_coin)
    TextView mTvCoin;
    @BindView(R.id.tv_add_week)
    TextView mTvAddWeek;
    @BindView(R.id.ll_add_week)
    LinearLayout mLlAddWeek;
    @BindView(R.id.ll_coupon_money)
    LinearLayout mLlCouponMoney;
    @BindView(R.id.ll_coupon_money_more)
    LinearLayout mLlCouponMoneyMore;
    @BindView(R.id.rv_coupon_money)
    RecyclerView mRvCouponMoney;
    @BindView(R.id.ll_coin_get)
    LinearLayout mLlCoinGet;
    @BindView(R.id.iv_coin_about)
    ImageView mIvCoinAbout;
    @BindView(R.id.ll_task)
    LinearLayout mLlTask;
    @BindView(R.id.rv_task)
    RecyclerView mRvTask;
    @BindView(R.id.ll_task_more)
    LinearLayout mLlTaskMore;
    @BindView(R.id.ll_free_exchange)
    LinearLayout mLlFreeExchange;
    @BindView(R.id.rv_free_exchange)
    RecyclerView mRvFreeExchange;
    @BindView(R.id.ll_coupon_youzan)
    LinearLayout mLlCouponYouzan;
    @BindView(R.id.rv_coupon_youzan)
    RecyclerView mRvCouponYouzan;

    /**
     * Read once in initVariable and replaced by BindPhoneCallback after binding. While null, no
     * statistics are requested and no avatar or nickname is shown.
     */
    UserBean mUser;
    /**
     * Gates exchanging: handleExchangeClick opens the bind dialog while it is null or empty, and
     * exchangeCoin returns early while it is null. Set here and by BindPhoneCallback.
     */
    String mMobile;
    private CoinExchangeAdapter mCouponMoneyAdapter;
    private TaskAdapter mTaskAdapter;
    private FreeExchangeAdapter mFreeExchangeAdapter;
    private CouponYouzanAdapter mCouponYouzanAdapter;
    /**
     * Coin name from ConfigManager, used as the suffix of the three titles.
     */
    private String mCoinName;
    /**
     * Kept as a field so every failed request can hand the same full reload to the error view.
     */
    private SimpleListener mRetryListener;


    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coin;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        mUser = UserManager.getInstance().getUser();
        if(mUser != null) {
            mMobile = mUser.getMobile();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDarkMode(this);

        setCoinTitles();

        showUserInfo();

        initCouponMoneyList();
        initTaskList();
        initFreeExchangeList();
        initCouponYouzanList();

        // Each section becomes visible only when its load callback receives a non-empty list, so
        // an empty or failed response leaves it hidden.
        VisibleUtils.setGONE(mLlCouponMoney, mLlCouponYouzan, mLlFreeExchange, mLlTask);

        // showRequestResult reuses this listener, so retrying from any error re-runs all of
        // loadData, not just the request that failed.
        mRetryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, mRetryListener);
    }

    @Override
    protected void loadData() {
        // Only the statistics and task callbacks clear the loading state; the item-list callbacks
        // never switch it.
        MultiStateViewUtils.showLoading(mMsv);
        loadStatistics();
        loadTasks();
        loadCouponLists();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back from a screen opened here refreshes only the balance figures, not the task
        // or item lists.
        loadStatistics();
    }

    @Override
    protected void setupEvents() {
        mTvCoupon.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                MyCouponActivity.start(getContext(), true);
            }
        });
        mLlCouponMoneyMore.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                CouponMoneyActivity.start(getContext());
            }
        });

        mLlTaskMore.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                MyTaskActivity.start(getContext());
            }
        });
        // Same destination as the task section's "more" row.
        mLlCoinGet.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                MyTaskActivity.start(getContext());
            }
        });
        mIvCoinAbout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                CoinAboutActivity.launch(getContext());
            }
        });
        mTvCoin.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                MyCoinRecordActivity.start(getContext());
            }
        });
        // Same destination as tapping the coin balance.
        mLlAddWeek.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                MyCoinRecordActivity.start(getContext());
            }
        });
    }

    /**
     * Reached only from the confirm button of the exchange dialog. On success it flags the item as
     * exchanged in each list that holds it, then reloads statistics so the balance and coupon
     * count change.
     */
    private void exchangeCoin(CoinExchangeBean exchangeBean) {
        String mobile = this.mMobile;
        if(mobile == null) {
            return;
        }

        ApiRequests.exchangeCoupon(presenter, exchangeBean, mobile, new CoinExchangeCallback() {
            @Override
            public void onExchangeFailed() {

            }

            @Override
            public void onExchangeSucceeded(CoinExchangeBean bean) {
                ToastUtils.show("兑换成功");

                markExchanged(exchangeBean);

                loadStatistics();
            }
        });
    }

    /**
     * One request delivers three lists through separate callbacks. onExchangesLoaded fills the
     * vertical coin-exchange section, onExchangesRefreshed the Youzan coupon section and
     * onExchangesMore the horizontal free-exchange strip.
     */
    private void loadCouponLists() {
        ApiRequests.loadAllCoupons(presenter, new CoinExchangeListCallback() {
            @Override
            public void onRequestFailed(boolean isFailed, String msg) {
                showRequestResult(isFailed, msg);
            }

            @Override
            public void onExchangesLoaded(List<CoinExchangeBean> list) {
                if (!ArrayAndListUtils.isListEmpty(list)) {
                    VisibleUtils.setVISIBLE(mLlCouponMoney);

                    // Only the first three items are shown. For example, a list of 7 shows items
                    // 0, 1 and 2, and the "more" row opens the full list.
                    if (list.size() > 3) {
                        mCouponMoneyAdapter.setNewData(list.subList(0, 3));
                    } else {
                        mCouponMoneyAdapter.setNewData(list);
                    }
                }
            }

            @Override
            public void onExchangesRefreshed(List<CoinExchangeBean> list) {
                if (!ArrayAndListUtils.isListEmpty(list)) {
                    VisibleUtils.setVISIBLE(mLlCouponYouzan);

                    mCouponYouzanAdapter.setNewData(list);
                }
            }

            @Override
            public void onExchangesMore(List<CoinExchangeBean> list) {
                if (!ArrayAndListUtils.isListEmpty(list)) {
                    VisibleUtils.setVISIBLE(mLlFreeExchange);

                    mFreeExchangeAdapter.setNewData(list);
                }
            }
        });
    }

    private void loadStatistics() {
        // The user id is required, so without a stored user no statistics request is made.
        if (mUser != null) {
            ApiRequests.loadStatistics(presenter, mUser.getId(), new StatisticsCallback() {
                @Override
                public void onRequestFailed(boolean isFailed, String msg) {
                    showRequestResult(isFailed, msg);
                }

                @Override
                public void onStatisticsLoaded(StatisticsBean bean) {
                    showStatistics(bean);
                }
            });
        }
    }

    private void loadTasks() {
        ApiRequests.loadTasks(presenter, new TaskListCallback() {
            @Override
            public void onRequestFailed(boolean isFailed, String msg) {
              showRequestResult(isFailed, msg);
            }

            @Override
            public void onTasksLoaded(List<TaskBean> list) {
                // Finished tasks are dropped. For example, 5 tasks with 2 done leave 3, all shown,
                // while 6 undone tasks show only the first 3. A null or empty list leaves the
                // section unchanged.
                if (!ArrayAndListUtils.isListEmpty(list)) {
                    List<TaskBean> undoneTasks = new ArrayList<>();
                    for (TaskBean bean : list) {
                        if (!bean.isDone()) {
                            undoneTasks.add(bean);
                        }
                    }
                    if (!ArrayAndListUtils.isListEmpty(undoneTasks)) {
                        // Either this or showStatistics can end the loading state, whichever
                        // callback arrives first.
                        MultiStateViewUtils.showContent(mMsv);
                        VisibleUtils.setVISIBLE(mLlTask);

                        if (undoneTasks.size() > 3) {
                            mTaskAdapter.setNewData(undoneTasks.subList(0, 3));
                        } else {
                            mTaskAdapter.setNewData(undoneTasks);
                        }
                    } else {
                        // Every task is done, so the section is hidden.
                        VisibleUtils.setGONE(mLlTask);
                    }
                }
            }
        });
    }

    /**
     * Common entry for the exchange buttons of all three lists. With a non-empty mobile, the
     * confirm dialog opens directly. Otherwise the bind-phone dialog is shown, and after
     * verification BindPhoneCallback opens the same confirm dialog for this item.
     */
    private void handleExchangeClick(CoinExchangeBean bean) {
        if (!TextUtils.isEmpty(mMobile)) {
            showExchangeDialog(bean);
        } else {
            showBindPhoneDialog(bean);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setCoinTitles() {
        // All three titles are the same prefix plus the configured coin name, so renaming the coin
        // in config renames them together.
        mCoinName = ConfigManager.getInstance().getCoinName();
        mAbs.getTitleTextView().setText("我的" + mCoinName);
        mTvMyCoin.setText("我的" + mCoinName);
        mTvCoinGet.setText("获取" + mCoinName);
    }

    private void showUserInfo() {
        if (mUser != null) {
            ImageLoader.loadUserImage(mRcivAvatar, mUser.getHeadimgurl());
            mTvNickname.setText(mUser.getNickname());
        }
    }

    /**
     * Fills the balance, the weekly gain with a leading plus (a weekly string of 30 shows as +30)
     * and the coupon label, then leaves the loading state.
     */
    private void showStatistics(StatisticsBean bean) {
        String coinContent = bean.getMyCoinStr();
        String weekContent = "+" + bean.getWeekCoinStrSimple() ;
        String couponContent = "我的卡券  " + bean.getUserCouponsCount();
        mTvCoin.setText(coinContent);
        mTvAddWeek.setText(weekContent);
        mTvCoupon.setText(couponContent);

        MultiStateViewUtils.showContent(mMsv);
    }

    private void initCouponMoneyList() {
        mCouponMoneyAdapter = new CoinExchangeAdapter(false);
        mCouponMoneyAdapter.setEnableLoadMore(false);
        mCouponMoneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data, which holds at most three items
                // after loading.
                CoinExchangeBean bean = mCouponMoneyAdapter.getData().get(position);

                // An item that is already exchanged opens the dashboard instead of starting a
                // second exchange.
                if (bean.isExchanged()) {
                    MiniProgramLauncher.launchDashboard(getContext());
                } else {
                    handleExchangeClick(bean);
                }
            }
        });

        // Vertical scrolling is disabled so the short list lays out inside the page rather than
        // scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvCouponMoney.setLayoutManager(layoutManager);
        mRvCouponMoney.setAdapter(mCouponMoneyAdapter);
    }

    private void initCouponYouzanList() {
        mCouponYouzanAdapter = new CouponYouzanAdapter(false);
        mCouponYouzanAdapter.setEnableLoadMore(false);
        mCouponYouzanAdapter.setOnCouponYouzanAdapterListener(new CouponYouzanAdapter.CouponYouzanAdapterListener() {
            @Override
            public void onItemClick(CoinExchangeBean bean) {
                YouzanBean youzanBean = bean.getYouzanItem();
                // A tap on an item with no Youzan entry or an empty alias does nothing.
                if(youzanBean != null && !TextUtils.isEmpty(youzanBean.getAlias())) {
                    MiniProgramLauncher.launchGoodsDetail(getContext(), youzanBean.getAlias());
                }
            }

            @Override
            public void onExchangeClick(CoinExchangeBean bean) {
                handleExchangeClick(bean);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvCouponYouzan.setLayoutManager(layoutManager);
        mRvCouponYouzan.setAdapter(mCouponYouzanAdapter);
    }

    private void initFreeExchangeList() {
        // Card width lets about 2.6 cards fit across the screen after a 10dp allowance. For
        // example, 1080px at density 3 gives (1080 - 30) / 2.6 = 403.8, truncated to 403.
        int itemWidth = (int) ((DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(10.0F)) / 2.6);
        mFreeExchangeAdapter = new FreeExchangeAdapter(itemWidth);
        mFreeExchangeAdapter.setOnFreeExchangeAdapterListener(new FreeExchangeAdapter.FreeExchangeAdapterListener() {
            @Override
            public void onItemClick(CoinExchangeBean bean) {
                YouzanBean youzanBean = bean.getYouzanItem();
                if(youzanBean != null && !TextUtils.isEmpty(youzanBean.getAlias())) {
                    MiniProgramLauncher.launchGoodsDetail(getContext(), youzanBean.getAlias());
                }
            }

            @Override
            public void onExchangeClick(CoinExchangeBean bean) {
                handleExchangeClick(bean);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvFreeExchange.setLayoutManager(layoutManager);
        mRvFreeExchange.setAdapter(mFreeExchangeAdapter);
    }

    private void initTaskList() {
        mTaskAdapter = new TaskAdapter();
        mTaskAdapter.setEnableLoadMore(false);
        mTaskAdapter.setOnTaskAdapterListener(new TaskAdapter.TaskAdapterListener() {
            @Override
            public void onTaskClick(TaskBean bean) {
                UniversalLinkBean pathInfo = bean.getLink();
                // Task links the app does not support are ignored.
                if (BmyApp.isSupportedLink(pathInfo)) {
                    BmyApp.openUniversalLink(pathInfo);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvTask.setLayoutManager(layoutManager);
        mRvTask.setAdapter(mTaskAdapter);
    }

    /**
     * A new dialog and listener are made on each tap. The listener carries the item, so the
     * exchange dialog can open for it once the phone is verified.
     */
    private void showBindPhoneDialog(CoinExchangeBean bean) {
        CoinBindPhoneDialogView view = new CoinBindPhoneDialogView(this);
        view.setOnCoinBindPhoneDialogListener(new CoinBindPhoneListener(this, view, bean));
        view.showDialog();
    }

    /**
     * Package-visible so BindPhoneCallback can call it after binding. Confirming in this dialog is
     * the only path into exchangeCoin.
     */
    final void showExchangeDialog(CoinExchangeBean exchangeBean) {
        CoinExchangeDialogView coinExchangeDialogView = new CoinExchangeDialogView(this);
        coinExchangeDialogView.setData(exchangeBean);
        coinExchangeDialogView.setOnCoinExchangeDialogListener(new CoinExchangeDialogView.OnCoinExchangeListener() {
            @Override
            public void onUseCoupon() {
                exchangeCoin(exchangeBean);
            }
        });
        coinExchangeDialogView.showDialog();
    }

    public static void start(final Context context) {
        // The intent is started from the callback given to LoginManager.requireLogin, not
        // directly, so the start depends on the login check.
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, MyCoinActivity.class);
            context.startActivity(intent);
        });
    }


    /**
     * Items are matched with equals in each adapter's data. In each list, the first match is
     * flagged and the list is set again so its rows redraw. An item found in no list changes
     * nothing.
     */
    private void markExchanged(CoinExchangeBean exchangeBean) {
        if(mCouponMoneyAdapter.getData().contains(exchangeBean)) {
            for(CoinExchangeBean bean : mCouponMoneyAdapter.getData()) {
                if(bean.equals(exchangeBean)) {
                    bean.setExchanged(true);
                    break;
                }
            }
            // Passing the adapter its own data again makes it rebind the rows, so the exchanged
            // state appears.
            mCouponMoneyAdapter.setNewData(mCouponMoneyAdapter.getData());
        }

        if(mCouponYouzanAdapter.getData().contains(exchangeBean)) {
            for(CoinExchangeBean bean : mCouponYouzanAdapter.getData()) {
                if(bean.equals(exchangeBean)) {
                    bean.setExchanged(true);
                    break;
                }
            }
            mCouponYouzanAdapter.setNewData(mCouponYouzanAdapter.getData());
        }

        if(mFreeExchangeAdapter.getData().contains(exchangeBean)) {
            for(CoinExchangeBean bean : mFreeExchangeAdapter.getData()) {
                if(bean.equals(exchangeBean)) {
                    bean.setExchanged(true);
                    break;
                }
            }
            mFreeExchangeAdapter.setNewData(mFreeExchangeAdapter.getData());
        }
    }

    private void showRequestResult(boolean isFailed, String msg) {
        // The whole state view switches to an error type chosen from isFailed. A failure in any of
        // the three loads therefore covers every section, with mRetryListener as the retry action.
        AppHelper.showStateErrorWithType(mMsv, isFailed, false, mRetryListener);
    }

}
