/*
 * Shows the settings screen: cache size, installed version and whether a newer version is known,
 * plus rows that open other screens, clear the cache or log out. initView fills the labels once.
 * It also reads the stored update info from ConfigManager and keeps it, with an up-to-date flag,
 * in two fields that onClickUpdate reads later. Each row's click method is reached through the
 * matching view binding. Logout first sends a reset registration id through UserManager, then ends
 * the session whatever the outcome.
 */
package com.renvemex.neo.module.Mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.AppInfoUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.file.CacheUtils;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.VersionUpdateBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.UserManager;

import java.util.HashMap;

public class SettingActivity extends BaseActivity<BasePresenter> implements BaseView {

    /**
     * The launch is handed to LoginManager.requireLogin as a callback, so whether and when this
     * screen opens depends on that call.
     */
    public static void start(Context context) {
        LoginManager.requireLogin(context, () -> context.startActivity(new Intent(context, SettingActivity.class)));
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @BindView(R.id.tv_memary)
    TextView mTvMemary;

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.tv_update_newest)
    TextView mTvUpdateNewest;

    @BindView(R.id.rl_update)
    RelativeLayout mRlUpdate;

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        mTvMemary.setText(CacheUtils.getTotalCacheSize());
        mTvVersion.setText("示例App" + " version " + AppInfoUtils.getVersionName());

        // 版本更新
        latestVersion = ConfigManager.getInstance().getVersionUpdateBean();
        // The update row appears only when a latest version with a non-empty version name is
        // known; otherwise the whole row is hidden and upToDate keeps its default.
        if (latestVersion != null && !TextUtils.isEmpty(latestVersion.getVersionNunber())) {
            // Only exact string equality counts as current: installed 1.2.0 against latest 1.2.1
            // shows the update label, while 1.2.1 against 1.2.1 shows the newest label.
            if (AppInfoUtils.getVersionName().equals(latestVersion.getVersionNunber())) {
                // 已经是最新版
                upToDate = true;
                VisibleUtils.setVISIBLE(mTvUpdateNewest);
                VisibleUtils.setGONE(mTvUpdate);
            } else {
                upToDate = false;
                VisibleUtils.setVISIBLE(mTvUpdate);
                VisibleUtils.setGONE(mTvUpdateNewest);
            }
            VisibleUtils.setVISIBLE(mRlUpdate);
        } else {
            VisibleUtils.setGONE(mRlUpdate);
        }
    }

    @Override
    protected void loadData() {

    }

    // 是否是最新版本
    private boolean upToDate = true;
    /**
     * Set in initView; when it is null or blank, upToDate stays true, so onClickUpdate does
     * nothing.
     */
    private VersionUpdateBean latestVersion;

    @OnClick(R.id.rl_blacklist)
    void onClickBlacklist() {
        // 黑名单
    }

    @OnClick(R.id.rl_notification)
    void onClickNotification() {
        // 消息通知
        SettingNotificationActivity.start(getContext());
    }

    @OnClick(R.id.rl_feedback)
    void onClickFeedback() {
        // 意见反馈
        FeedbackActivity.start(getContext());
    }

    @OnClick(R.id.rl_agreement)
    void onClickAgreement() {
        WebActivity.startWithoutLogin(getContext(), "https://www.example-app.example/privacy-policy.html");
    }

    @OnClick(R.id.rl_agreement_user)
    void onClickAgreementUser() {
        WebActivity.startWithoutLogin(getContext(), "https://www.example-app.example/user-registration-aggrement.html");
    }

    @OnClick(R.id.rl_memary)
    void onClickClearMemary() {
        CacheUtils.clearAllCache();
        // Reading the size again after clearing makes the label show what remains instead of the
        // old total.
        mTvMemary.setText(CacheUtils.getTotalCacheSize());
    }

    @OnClick(R.id.rl_update)
    void onClickUpdate() {
        // The update prompt opens only when initView found a differing version; for a current or
        // unknown version the click is ignored.
        if (!upToDate && latestVersion != null) {
            AppHelper.showVersionUpdate(latestVersion, null);
        }
    }

    @OnClick(R.id.rl_about_us)
    void onClickAboutUs() {
        AboutUsActivity.start(getContext());
    }

    @OnClick(R.id.rl_editChildren)
    void onClickEditChildren() {
        UserInfoEditActivity.start(getContext());
    }

    @OnClick(R.id.rl_logout)
    void onClickLogout() {
        // 退出前重置 registrationId
        HashMap<String, Object> params = new HashMap<>();
        // This update is sent before logoutFully runs, so the request goes out while the user is
        // still logged in.
        params.put("registrationId", "0");
        UserManager.getInstance().updateUserInfo(params, presenter, false, new SuccessFailedListener() {
            @Override
            public void onSuccess() {
                LoginManager.getInstance().logoutFully();
            }

            // A failure, including having no network, still logs out, so a failed request never
            // keeps the user signed in.
            @Override
            public void onFailed(boolean noNetwork,  String msg) {
                // 即使接口失败 也执行退出登录逻辑
                LoginManager.getInstance().logoutFully();
            }
        });
    }

    @Override
    protected void setupEvents() {

    }
}
