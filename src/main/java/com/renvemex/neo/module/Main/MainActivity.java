/*
 * Hosts the app's bottom-tab shell: five tab slots (home, diary, a placeholder under the centre
 * add button, messages and mine), each tab's fragment created lazily and swapped by hiding and
 * showing. On creation it sets up the tabs, the agreement dialog, push registration and an
 * optional splash ad overlay, then loads statistics, version config and update checks. EventBus
 * handlers keep the message badge, login state and notification prompts in step with the rest of
 * the app. The agreementShowing and configLoading flags hold back the clipboard link check in
 * onResume until the dialog and the update check have finished.
 */
package com.renvemex.neo.module.Main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationEntity;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.event.CommentAddEvent;
import com.renvemex.neo.event.NoOpAction;
import com.renvemex.neo.event.StatisticsAction;
import com.renvemex.neo.event.IntegerAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.event.SelectionEvent;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Bean.ConfigBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VersionConfigBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.VersionConfigCallback;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.View.Agreement.AgreementDialogView;
import com.renvemex.neo.common.View.CancelOrOkDialogView;
import com.renvemex.neo.module.Diary.view.DiaryFragment;
import com.renvemex.neo.module.Home.view.NewHomeFragment;
import com.renvemex.neo.module.Message.view.MessageFragment;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.module.Mine.view.ChildrenInfoActivity;
import com.renvemex.neo.module.Mine.view.HomePageFragment;
import com.renvemex.neo.module.Mine.view.SettingActivity;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.PageLogger;
import com.google.gson.Gson;
import com.mob.pushsdk.g_2;
import com.mob.pushsdk.h_2;
import com.mob.pushsdk.k;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab index order is fixed by initTabs: 0 home, 1 diary, 2 placeholder, 3 messages, 4 mine. The
 * selection, double-click, badge and back-press code all compare against these numbers.
 */
public class MainActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.bnb)
    BottomNavigationBar mBottomNavigationBar;
    @BindView(R.id._v_line)
    View mLine;

    @BindView(R.id.btn_add)
    Button mBtnAdd;

    @BindView(R.id.rl_banner)
    RelativeLayout mRlAd;
    @BindView(R.id.iv_banner)
    ImageView mIvAd;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;



    /**
     * Fragments are created on first selection in showTabFragment and then kept, so each one
     * survives tab switches. Until its tab has been shown once, the field is null.
     */
    private HomePageFragment homePageFragment;
    private MessageFragment messageFragment;
    private DiaryFragment diaryFragment;
    private NewHomeFragment homeFragment;

    /**
     * The fragment now shown in the container; SwitchFragment hides it before showing another.
     */
    private BaseFragment currentFragment;
    private List<BottomNavigationEntity> tabEntities = new ArrayList<>();
    private BottomNavigationEntity homeTabEntity;
    private BottomNavigationEntity diaryTabEntity;
    private BottomNavigationEntity addTabEntity = new BottomNavigationEntity();//仅仅用作占位，目的在于不破坏原有规律和需求
    private BottomNavigationEntity messageTabEntity;
    private BottomNavigationEntity mineTabEntity;

    private AdvertisementBean advertisement;
    private AgreementDialogView agreementDialog;
    private CountDownTimer skipTimer;
    /**
     * Seconds shown on the skip label. It starts at 4 and each countdown tick lowers it by one.
     */
    private Integer skipCountdown = 4;

    private boolean forceAgreement = false;
    /**
     * Position the bar held before the latest selection attempt, recorded in the can-select
     * listener. The select listener uses it to notice that the user just left the messages tab.
     */
    private int lastTabPosition;
    /**
     * Set while the agreement dialog is pending or open, and cleared when the user agrees. It also
     * stops showAgreementIfNeeded from queuing a second dialog.
     */
    private boolean agreementShowing = false;
    /**
     * True from the start of the update check in loadData until its listener fires.
     * checkUniversalLink keeps polling while it is set.
     */
    private boolean configLoading = false;
    private long lastBackPressTime;
    private h_2 pushListener;

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        if (getIntent() != null) {
            // Set only when the activity was started through startWithAd. Otherwise advertisement
            // stays null and showAd just hides the overlay.
            advertisement = (AdvertisementBean) getIntent().getSerializableExtra("advertisement");
        }
        handlePushIntent(getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // initTabs must run before anything calls refreshItem or setCurrentPosition, because the
        // bar needs its five entities first.
        initTabs();
        BmyApp.setMainActivity(this);
        // The listener only runs once the user has agreed, or at once if no dialog is needed. It
        // reopens the clipboard link check by clearing agreementShowing.
        showAgreementIfNeeded(() -> agreementShowing = false);
        initPush();
        syncUserData();
        showAd();
    }

    private void syncUserData() {
        if (LoginManager.getInstance().isLoggedIn()) {
            ApiRequests.autoCheckIn((BasePresenter) presenter);
        }
    }

    @Override
    protected void loadData() {
        updateBaseUrl();
        uploadPushInfo();
        loadVersionConfig();
        // The flag is raised before the update check starts, so a listener that fires at once
        // still clears it. If it were set afterwards, it could stay true and checkUniversalLink
        // would keep rescheduling itself.
        configLoading = true;
        checkAppStatus(() -> configLoading = false);
    }
    //处理推送过来的intent
    public static void handlePushIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        LogUtils.e("===================", "dealPushResponse");
        JSONObject jsonobj = k.a(intent);
        JSONArray jsundefinedarr = k.b(intent);
        LogUtils.e("===================jsonObject", jsonobj);
        LogUtils.e("===================jsonArray", jsundefinedarr);
        if (jsonobj != null) {
            String page = null;
            try {

                Map<String, Object> options = new HashMap<>();
                if (jsonobj.has("page")) {
                    page = jsonobj.getString("page");
                }

                if (jsonobj.has("options")) {
                    String optionsStr = jsonobj.getString("options");
                    // options.getClass() is HashMap, so Gson parses the options string into a
                    // HashMap. Without an options key the map stays empty but is still passed on.
                    options = new Gson().fromJson(optionsStr, options.getClass());
                }

                if (!TextUtils.isEmpty(page)) {
                    UniversalLinkBean universalLinkBean = new UniversalLinkBean(page, options);
                    DelayUtils.runDelayed(500, () -> BmyApp.openUniversalLink(universalLinkBean));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (jsundefinedarr != null && jsundefinedarr.length() > 0) {
            try {
                for (int i = 0; i < jsundefinedarr.length(); i++) {
                    // Each array element is cast straight to JSONObject; the first element with
                    // both keys ends the loop through the break, even when its page is empty.
                    JSONObject obj = (JSONObject) (jsundefinedarr.get(i));
                    if (obj.has("page") && obj.has("options")) {
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        String page = obj.getString("page");
                        String optionsStr = obj.getString("options");
                        Map<String, Object> options = new Gson().fromJson(optionsStr, hashMap.getClass());
                        if (!TextUtils.isEmpty(page)) {
                            UniversalLinkBean universalLinkBean = new UniversalLinkBean(page, options);
                            DelayUtils.runDelayed(500, () -> BmyApp.openUniversalLink(universalLinkBean));
                        }
                        break;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
    @Override
    protected void setupEvents() {
        // Returning true lets the bar change tabs. Tabs 0 and 1 always pass. Other tabs pass only
        // for a logged-in user with children. Otherwise the bar stays put: the user is sent to
        // ChildrenInfoActivity, or to login, and after a login with children the callback selects
        // the tab by code.
        mBottomNavigationBar.setBnbItemCanSelectListener(position -> {
            lastTabPosition = mBottomNavigationBar.getCurrentPosition();
            if (!needsLogin(position)) {
                return true;
            }
            if (LoginManager.getInstance().isLoggedIn()) {
                if (UserManager.getInstance().hasChildren()) {
                    return true;
                } else {
                    ChildrenInfoActivity.start(getContext());
                    return false;
                }
            } else {
                LoginManager.getInstance().requireLoginWithCallback((BasePresenter) presenter, getContext(), () -> {
                    if (UserManager.getInstance().hasChildren()) {
                        selectTab(position);
                    } else {
                        ChildrenInfoActivity.start(getContext());
                    }
                });
            }
            return false;
        });
        mBottomNavigationBar.setBnbItemSelectListener(index -> {
            refreshTabItems(index);
            showTabFragment(index);
            // Reloads statistics when the user moves off the messages tab, for example from 3 to
            // 0. Staying on 3 does not trigger it.
            if (lastTabPosition == 3) {
                if (index != 3) {
                    uploadPushInfo();
                }
            }

        });
        // Double-tapping the diary or messages tab uses fragments that exist by then, because a
        // tab must have been selected, and so created, before it can be double-tapped.
        mBottomNavigationBar.setBnbItemDoubleClickListener(index -> {
            if (index == 1) {
                diaryFragment.scrollToTop();
            } else if (index == 3) {
                messageFragment.scrollToTopAndReload();
            }
        });



        // Starts on the home tab. Index 0 needs no login, so this always shows NewHomeFragment.
        selectTab(0);
    }

    /**
     * Any index other than 0 or 1 (placeholder 2, messages 3, mine 4 and anything out of range)
     * counts as needing login.
     */
    private boolean needsLogin(int tabIndex) {
        switch (tabIndex) {
            case 0:
            case 1:
                return false;
            default:
                return true;
        }
    }

    /**
     * Marks the tab in the bar and then sets the position. The fragment swap itself is expected to
     * come from the bar's select listener.
     */
    private void selectTab(int tabIndex) {
        refreshTabItems(tabIndex);
        mBottomNavigationBar.setCurrentPosition(tabIndex);
    }

    /**
     * All five items are reset to unselected first, so only refreshIndex ends up highlighted. An
     * index outside 0 to 4 leaves none selected.
     */
    private void refreshTabItems(int refreshIndex) {
        mBottomNavigationBar.refreshItem(0, false);
        mBottomNavigationBar.refreshItem(1, false);
        mBottomNavigationBar.refreshItem(2, false);
        mBottomNavigationBar.refreshItem(3, false);
        mBottomNavigationBar.refreshItem(4, false);
        mBottomNavigationBar.refreshItem(refreshIndex, true);
    }

    private void showTabFragment(int position) {
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new NewHomeFragment();
                }
                SwitchFragment(homeFragment);
                break;
            case 1:
                if (diaryFragment == null) {
                    diaryFragment = new DiaryFragment();
                }
                SwitchFragment(diaryFragment);
                break;
            case 2:
                //这里永远点击不到；
                LogUtils.e("MainActivity","不可能点击到");
                // Returns before IntegerAction.perform, so index 2 never sends a tab-change event
                // from here. onClickAdd sends 2 itself.
                return;
            case 3:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                }
                SwitchFragment(messageFragment);
                break;
            case 4:
                if (homePageFragment == null) {
                    homePageFragment = HomePageFragment.newInstance(true, true);
                }
                SwitchFragment(homePageFragment);
                break;

        }
        //底部bar选中item变换时通知更新
        IntegerAction.perform(position);
    }

    /**
     * Stops all playing videos and logs a page view on every call. The transaction, reload and
     * current-fragment update happen only when the target differs from the shown fragment. A
     * first-time fragment is added to the container; one already added is just shown.
     * commitAllowingStateLoss lets a switch run even after the state has been saved.
     */
    private void SwitchFragment(BaseFragment targetFragment) {
        Jzvd.releaseAllVideos();
        PageLogger.getInstance().logPageView(targetFragment.getClass().getSimpleName(), (BasePresenter) presenter);
        if (currentFragment != targetFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            if (!targetFragment.isAdded()) {
                transaction.add(R.id._fl_fragment_container, targetFragment); //添加fragment
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(targetFragment);
                transaction.commitAllowingStateLoss();
            }

            targetFragment.reload();
            currentFragment = targetFragment;

            // Switching to the messages tab while its badge is above zero also scrolls it to the
            // top and reloads it, so unread messages are visible at once.
            if (mBottomNavigationBar.getCurrentPosition() == 3 && messageTabEntity.getBadgeNum() > 0) {
                messageFragment.scrollToTopAndReload();
            }
        }
    }

    @Override
    public boolean swipeBackEnable() {
        return false;
    }

    /**
     * Tabs 0 and 1 open at once. Other tabs first require login and switch only in the login
     * callback; unlike the bar listener, there is no check for children here.
     */
    public void openTabIfLoggedIn(int position, Context context) {
        if (!needsLogin(position)) {
            startMainActivity(context);
            selectTab(position);
        } else {
            LoginManager.getInstance().requireLoginWithCallback((BasePresenter) presenter, getContext(), () -> {
                startMainActivity(context);
                selectTab(position);
            });
        }
    }

    /**
     * Relies on homeFragment having been created by showing tab 0. If the bar's select listener
     * did not run, homeFragment is still null when selectArticleTab is called. The three methods
     * below follow the same pattern.
     */
    public void openHomeWithArticle(Context context) {
        startMainActivity(context);
        selectTab(0);
        homeFragment.selectArticleTab();
    }

    public void openHomeWithBook(Context context) {
        startMainActivity(context);
        selectTab(0);
        homeFragment.selectBookTab();
    }

    public void openHomeWithMovie(Context context) {
        startMainActivity(context);
        selectTab(0);
        homeFragment.selectMovieTab();
    }

    public void openHomeWithShop(Context context) {
        startMainActivity(context);
        selectTab(0);
        homeFragment.selectShopTab();
    }

    /**
     * 开启首页
     * @param context
     */
    public static void startMainActivity(Context context){
        if (BmyApp.isPreviousActivity(MainActivity.class)) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 开启首页(带开屏广告)
     * @param context
     * @param advertisement
     */
    public static void startWithAd(Context context, AdvertisementBean advertisement) {
        if (BmyApp.isPreviousActivity(MainActivity.class)) {
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        if (advertisement != null) {
            // The ad is passed as a serializable extra under the key that initVariable reads back.
            intent.putExtra("advertisement", advertisement);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms. For example, a press at 10000 ms records
        // that time; a press at 11500 ms exits, because 12000 is greater than 11500; a press at
        // 12500 ms shows the toast again. Since lastBackPressTime starts at 0, the first press
        // never exits. An open image viewer is closed first and does not arm the timer.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else if (BmyApp.dismissImageWatcher()) {
            //dismissImageWatcher
        } else {
            // On the diary tab the first press also scrolls the list to the top.
            if (mBottomNavigationBar.getCurrentPosition() == 1) {
                diaryFragment.scrollToTop();
            }
            ToastUtils.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @OnClick(R.id.btn_add)
    void onClickAdd() {
        Jzvd.releaseAllVideos();
        // Sends the placeholder index 2, which showTabFragment never sends. Videos are released
        // because the add flow leaves the current page.
        IntegerAction.perform(2);
        LoginManager.getInstance().requireLoginWithCallback((BasePresenter) presenter, getContext(), () -> {
            boolean hasChildren = UserManager.getInstance().hasChildren();
            if (hasChildren) {
                AppHelper.openDiaryAddChoose();
            } else {
                ChildrenInfoActivity.start(getContext());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pushListener != null) {
            // pushListener is assigned in initPush. The null check covers a destroy that happens
            // before initPush has run.
            com.mob.pushsdk.a_2.g(pushListener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onDiaryCreateEvent(SelectionEvent event) {
        // 2秒后提示开启系统通知
        if (isDestroyed()) {
            return;
        }
        DelayUtils.runDelayed(2000, new DelayUtils.TaskCallback() {
            @Override
            public void onExecute() {
                BaseActivity currentActivity = BmyApp.getCurrentBaseActivity();
                boolean isOpenNotification = AppHelper.isNotificationEnabled(getContext());
                boolean isAppEnable = ConfigManager.getInstance().isShowNotificationEnable();
                if (!isOpenNotification && isAppEnable && currentActivity != null) {
                    AppHelper.showCancelOkDialog(currentActivity,
                            "系统通知未开启",
                            "去开启系统通知，可以最快速接收到\n日记被赞、评论、分享的提醒哦！",
                            "残忍拒绝", "去设置", R.drawable.ic_setting,
                            new CancelOrOkDialogView.CancelOrOkListener() {
                                @Override
                                public void onOk() {
                                    AppHelper.openNotificationSettings(getContext());
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(NoOpAction event) {
        if (BmyApp.getCurrentActivity() != null && BmyApp.getCurrentActivity().getClass().equals(SettingActivity.class)) {
            BmyApp.finishCurrentActivity();
        }
        selectTab(0);
        messageTabEntity.setShowDot(false);
        messageTabEntity.setBadgeNum(0);
        mBottomNavigationBar.refreshItem(3, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBottomNavigationBar != null) {
            // Sends the current tab index again when the activity comes back to the front. The
            // null check covers a call before the view is bound.
            IntegerAction.perform(mBottomNavigationBar.getCurrentPosition());
        }
        checkUniversalLink();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatisticsV3UpdateEvent(StatisticsAction event) {
        if (isDestroyed()){
            return;
        }
        updateMessageBadge(event.getStatistics());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDestroyed()) {
            return;
        }
        UserBean user=UserManager.getInstance().getUser();
        if(user!=null){
            String registrationId = ConfigManager.getInstance().getRegistrationId();
            String userRegistrationId=user.getRegistrationId();
            if (TextUtils.isEmpty(userRegistrationId)|| !registrationId.equals(userRegistrationId)) {
                uploadRegistrationId(registrationId);
            }
            syncUserData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onWriteCommentEvent(CommentAddEvent event) {
        if (isDestroyed()){
            return;
        }
        AppHelper.promptNotificationPermission("去开启系统通知，可以最快速接收到\n评论回复通知哦！");
    }
    /**
     * The upload only happens when logged in. Before login, the id stays only in ConfigManager
     * until onUserInfoUpdateEvent compares it again.
     */
    private void uploadRegistrationId(String registrationId) {
        if (LoginManager.getInstance().isLoggedIn()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("registrationId", registrationId);
            UserManager.getInstance().updateUserInfo(params, (BasePresenter) presenter, true, null);
        }
    }

    /**
     * New user messages take priority and set a numeric badge, with no dot. System messages alone
     * show only a dot and leave any old badge number as it is. With neither, both are cleared. For
     * example, if newUserMessage is 5 while the badge shows 2 and messages is open, the list
     * reloads and the badge becomes 5. With 0 new and 3 system messages, only the dot appears.
     */
    private void updateMessageBadge(StatisticsBean item) {
        if (item == null) {
            return;
        }

        if (item.getNewUserMessage() > 0) {
            // 通知数量变化才滚动
            if (mBottomNavigationBar.getCurrentPosition() == 3 && messageTabEntity.getBadgeNum() != item.getNewUserMessage()) {
                messageFragment.scrollToTopAndReload();
            }
            messageTabEntity.setShowDot(false);
            messageTabEntity.setBadgeNum(item.getNewUserMessage());

        } else if (item.getSystemMessageCount() > 0) {
            messageTabEntity.setShowDot(true);

        } else {
            messageTabEntity.setShowDot(false);
            messageTabEntity.setBadgeNum(0);
        }

        boolean isSelected = mBottomNavigationBar.getCurrentPosition() == 3;
        // Redraws item 3 with its selected state kept, so a badge update does not unhighlight the
        // open messages tab.
        mBottomNavigationBar.refreshItem(3, isSelected);
    }

    /**
     * Statistics are loaded only when a user object exists. The results are expected to return
     * through StatisticsAction into updateMessageBadge.
     */
    private void uploadPushInfo() {
        if (UserManager.getInstance().getUser() != null) {
            String uid = UserManager.getInstance().getUser().getId();
            ApiRequests.loadStatistics((BasePresenter) presenter, uid, null);
        }
    }

    /**
     * A stored base URL that differs from the fixed one logs the user out before the fixed URL is
     * saved. A session from another environment is therefore dropped.
     */
    private void updateBaseUrl() {
        // 确保是当前环境的BaseUrl
        if (!"https://www.app.example/wechat/api/".equals(ConfigManager.getInstance().getBaseUrl())) {
            LoginManager.getInstance().logout();
        }
        ConfigManager.getInstance().setBaseUrl("https://www.app.example/wechat/api/");
    }
    /**
     * Each config entry is matched by name, and unknown names are ignored. Numeric values go
     * through Integer.valueOf, which throws NumberFormatException on a non-numeric value; nothing
     * here catches it. A null or empty config list does nothing.
     */
    private void loadVersionConfig() {
        ApiRequests.loadVersionConfig((BasePresenter) presenter, getContext(), new VersionConfigCallback() {
            @Override
            public void onVersionConfigLoaded(VersionConfigBean item) {
                if (item == null || ArrayAndListUtils.isListEmpty(item.getConfig())) {
                    return;
                }

                for (ConfigBean configItem:item.getConfig()) {
                    if (configItem.getName().equals("forceAgreementPrompt")) {
                        if (configItem.isEnable()) {
                            // Forcing the agreement makes showAgreementIfNeeded show the dialog
                            // even to a user who has already agreed. It is skipped only while a
                            // dialog is already pending.
                            forceAgreement = true;
                            showAgreementIfNeeded(() -> agreementShowing = false);
                        }
                    } else if (configItem.getName().equals("coinName")) {
                        String coinName = configItem.getValue();
                        ConfigManager.getInstance().setCoinName(coinName);
                    } else if (configItem.getName().equals("enableDiaryBookDaysDisplay")) {
                        boolean enableDiaryBookDaysDisplay = configItem.isEnable();
                        ConfigManager.getInstance().setEnableDiaryBookDaysDisplay(enableDiaryBookDaysDisplay);
                    } else if (configItem.getName().equals("commentsListNumber")) {
                        Integer commentsListNumber = Integer.valueOf(configItem.getValue());
                        ConfigManager.getInstance().setCommentsListNumber(commentsListNumber);
                    } else if (configItem.getName().equals("commentsRepliesLength")) {
                        Integer commentsRepliesLength = Integer.valueOf(configItem.getValue());
                        ConfigManager.getInstance().setCommentsRepliesLength(commentsRepliesLength);
                    } else if (configItem.getName().equals("videoDuration")) {
                        Integer videoDuration = Integer.valueOf(configItem.getValue());
                        ConfigManager.getInstance().setVideoDuration(videoDuration);
                    } else if (configItem.getName().equals("videoSize")) {
                        Integer videoSize = Integer.valueOf(configItem.getValue());
                        ConfigManager.getInstance().setVideoSize(videoSize);
                    }
                }
            }
            //不加载，不处理
            @Override
            public void onVersionCheckFailed() {
                return;
            }
        });
    }

    /**
     * The order in which entities are added defines the tab indices used throughout. addTabEntity
     * fills slot 2 so that messages and mine stay at 3 and 4.
     */
    private void initTabs() {
        homeTabEntity = new BottomNavigationEntity(getString(R.string.tab_title_home),
                R.color.bnb_text_select, R.color.bnb_text,
                R.drawable.ic_tab_home_select, R.drawable.ic_tab_home);
        diaryTabEntity = new BottomNavigationEntity(getString(R.string.tab_title_diary),
                R.color.bnb_text_select, R.color.bnb_text,
                R.drawable.ic_tab_diary_select, R.drawable.ic_tab_diary);
        messageTabEntity = new BottomNavigationEntity(getString(R.string.tab_title_message),
                R.color.bnb_text_select, R.color.bnb_text,
                R.drawable.ic_tab_message_select, R.drawable.ic_tab_message);
        mineTabEntity = new BottomNavigationEntity(getString(R.string.tab_title_mine),
                R.color.bnb_text_select, R.color.bnb_text,
                R.drawable.ic_tab_mine_select, R.drawable.ic_tab_mine);

        tabEntities.add(homeTabEntity);
        tabEntities.add(diaryTabEntity);
        tabEntities.add(addTabEntity);
        tabEntities.add(messageTabEntity);
        tabEntities.add(mineTabEntity);
        mBottomNavigationBar.setEntities(tabEntities);
    }

    private void initPush() {
        ConfigManager.getInstance().enableNotification();
        com.mob.b_2.v(true, new com.mob.d_2<Void>() {
            //只在失败时走;不处理
            @Override
            public void b(Throwable throwable) {

            }

            @Override
            public void a(Void aVoid) {
                return;
            }
        });
        // The registration id callback stores the id in ConfigManager before uploading it.
        // onUserInfoUpdateEvent later compares the user's id against this stored value.
        com.mob.pushsdk.a_2.c(new com.mob.pushsdk.b_2<String>() {
            @Override
            public void a(String registrationId) {
                ConfigManager.getInstance().setRegistrationId(registrationId);
                uploadRegistrationId(registrationId);
                LogUtils.e("===================RegistrationId", registrationId);
            }
        });
        com.mob.pushsdk.a_2.h(R.drawable.ic_launcher_notice);
        pushListener = new h_2() {
            @Override
            public void a(Context context, com.mob.pushsdk.c_2 pushNotification) {
            }

            @Override
            public void b(Context context, g_2 pushMessage) {

            }

            @Override
            public void c(Context context, String messageId, int destinationType, int result) {

            }

            // Of the listener callbacks, only d does anything: it reloads statistics for a
            // logged-in user so the message badge catches up.
            @Override
            public void d(Context context, g_2 pushMessage) {
                if (LoginManager.getInstance().isLoggedIn()) {
                    uploadPushInfo();
                }
            }

            @Override
            public void e(Context context, String[] permissions, int grantResults, int alwaysDenied) {

            }


        };

        com.mob.pushsdk.a_2.a(pushListener);
    }
    /**
     * The listener is handed to AppHelper.checkVersionUpdate. In loadData it is what clears
     * configLoading.
     */
    private void checkAppStatus(SimpleListener listener) {
        AppHelper.checkVersionUpdate((BasePresenter) presenter, listener);
    }

    /**
     * Polls every second while the agreement dialog or the update check is still pending. Once
     * both are done, it reads the clipboard after 200 ms. Text containing the link prefix is
     * resolved on the server, and the clipboard is cleared only when the link is supported and
     * opened.
     */
    private void checkUniversalLink() {
        // 协议弹窗显示中或配置加载中时稍后再检测
        if (agreementShowing || configLoading) {
            DelayUtils.runDelayed(1000, () -> MainActivity.this.checkUniversalLink());
        } else {
            DelayUtils.runDelayed(200, () -> {
                String linkString = AppHelper.getClipboardText();
                if (linkString != null && linkString.contains("bmylink://")) {
                    String path = linkString.substring(10);
                    ApiRequests.loadUniversalLink((BasePresenter) presenter, path, universalLinkBean -> {
                        if (BmyApp.isSupportedLink(universalLinkBean)) {
                            BmyApp.openUniversalLink(universalLinkBean);
                            AppHelper.clearClipboard();
                        }
                    });
                }
            });
        }
    }

    private void showAd() {
        // The overlay appears only when the ad image is already cached on disk. If it is not, the
        // overlay stays hidden, and the image is loaded from its remote reference into the hidden
        // view.
        if (advertisement != null) {
            File file = AppHelper.getCachedImageFile(this, advertisement.getImage().getFile());
            if (file != null) {
                VisibleUtils.setVISIBLE(mRlAd);
                ImageLoader.loadFileImage(mIvAd, file);
                setAdClickListeners();
                startSkipCountdown();
            } else {
                VisibleUtils.setGONE(mRlAd);
                ImageLoader.loadImageOrGif(mIvAd, advertisement.getImage().getFile());
            }
        } else {
            VisibleUtils.setGONE(mRlAd);
        }
    }

    private void hideAd() {
        VisibleUtils.setGONE(mRlAd);
    }

    private void startSkipCountdown() {
        // Four seconds with one-second ticks. Each tick lowers skipCountdown, so from 4 the label
        // first reads 3 跳过. At 0 or below it reads just 跳过, and onFinish hides the overlay.
        skipTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                skipCountdown = skipCountdown - 1;
                String skip = skipCountdown > 0 ? skipCountdown + " 跳过" : "跳过";
                mTvSkip.setText(skip);
            }

            @Override
            public void onFinish() {
                hideAd();
            }
        }.start();
    }

    /**
     * Both handlers cancel skipTimer. showAd assigns it right after this call, before any click
     * can reach the main thread. A tap on the image also logs the click and opens the ad's link.
     */
    private void setAdClickListeners() {
        mIvAd.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (advertisement != null) {
                    PageLogger.getInstance().logAdWalkThroughClick(advertisement.getId(), getClass().getSimpleName(), (BasePresenter) presenter);
                    skipTimer.cancel();
                    hideAd();
                    BmyApp.openUniversalLink(advertisement.getUniversalLink());
                }
            }
        });

        mTvSkip.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                skipTimer.cancel();
                hideAd();
            }
        });
    }

    /**
     * The dialog is needed when the stored agree flag is false or the server forces it. The first
     * callback saves agreement and runs listener. The second callback drops the dialog reference
     * so a later call can build a new one. Showing is delayed 1000 ms on this activity. With no
     * dialog needed, listener runs at once, which clears agreementShowing in the callers here.
     */
    private void showAgreementIfNeeded(SimpleListener listener) {
        if (agreementShowing) {
            return;
        }

        SharedPreferencesUtils spUtils = SharedPreferencesUtils.newInstance("KEY_AGREEMENT_FILE");
        boolean isAgree = spUtils.get("KEY_IS_AGREE", false);
        if (!isAgree || forceAgreement) {
            agreementShowing = true;
            if (agreementDialog == null) {
                agreementDialog = new AgreementDialogView(getContext(), () -> {
                    spUtils.save("KEY_IS_AGREE", true);
                    if (listener != null) {
                        listener.onResult();
                    }
                }, new SimpleListener() {
                    @Override
                    public void onResult() {
                        agreementDialog = null;
                    }
                });
                DelayUtils.runOnActivityDelayed(this, 1000, () -> agreementDialog.showDialog());
            }
        } else if (listener != null) {
            listener.onResult();
        }
    }
}
