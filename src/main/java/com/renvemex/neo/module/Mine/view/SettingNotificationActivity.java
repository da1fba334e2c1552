/*
 * Shows and edits the logged-in user's notification preferences. Five switches mirror a settings
 * record, and a label reports whether the system allows the app's notifications. loadData asks
 * SettingPresenter for the record by user id, and the presenter answers through showSetting.
 * showSetting fills the switches and only then attaches listeners, so every later toggle sends all
 * five values back through saveSetting. The system label is refreshed in onStart, and its row
 * opens the app's system settings page.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.content.presenter.SettingPresenter;
import com.renvemex.neo.content.presenter.SettingView;
import com.renvemex.neo.module.Mine.model.SettingBean;
import com.renvemex.neo.util.NotificationPermissionUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.UserManager;

public class SettingNotificationActivity extends BaseActivity<SettingPresenter> implements SettingView {

    /**
     * Launch goes through LoginManager.requireLogin, the same as the other settings screens.
     */
    public static void start(Context context) {
        LoginManager.requireLogin(context, () -> context.startActivity(new Intent(context, SettingNotificationActivity.class)));
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_notification;
    }

    @BindView(R.id.tv_system)
    TextView mTvSystem;

    @BindView(R.id.switch_like)
    Switch mSwitchLike;
    @BindView(R.id.switch_comment)
    Switch mSwitchComment;
    @BindView(R.id.switch_follow)
    Switch mSwitchFollow;
    @BindView(R.id.switch_follower)
    Switch mSwitchFollower;
    @BindView(R.id.switch_recommendate)
    Switch mSwitchRecommendate;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    protected void loadData() {
        UserBean user = UserManager.getInstance().getUser();
        // Without a user, or with a blank id, nothing is requested; the switches keep their layout
        // defaults and get no listeners.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            presenter.loadSetting(user.getId());
        }
    }

    @Override
    protected void setupEvents() {

    }

    @OnClick(R.id.rl_system)
    void onClickToSystemSetting() {
        // 跳转系统设置
        AppHelper.openAppSettings();
    }

    @Override
    protected void onStart() {
        // This runs in onStart rather than initView, so coming back from the system settings page
        // shows the permission as it is now.
        super.onStart();
        String open = NotificationPermissionUtils.isNotificationEnabled(getContext()) ? "已开启" : "已关闭";
        mTvSystem.setText(open);
    }

    @Override
    public void showSetting(SettingBean setting) {
        showSettings(setting);
    }

    @Override
    public void showSettingError(boolean noNetwork, String msg) {

    }

    private void showSettings(SettingBean setting) {
        boolean likeStatusEnable = setting.isLikeStatusEnable();
        boolean commentStatusEnable = setting.isCommentStatusEnable();
        boolean followStatusEnable = setting.isFollowStatusEnable();
        boolean followerStatusEnable = setting.isFollowerStatusEnable();
        boolean recommendateStatusEnable = setting.isRecommendateStatusEnable();

        // Switches are set before listeners are attached; in the reverse order, filling them would
        // fire saveSettings and write the loaded values straight back.
        mSwitchLike.setChecked(likeStatusEnable);
        mSwitchComment.setChecked(commentStatusEnable);
        mSwitchFollow.setChecked(followStatusEnable);
        mSwitchFollower.setChecked(followerStatusEnable);
        mSwitchRecommendate.setChecked(recommendateStatusEnable);
        
        mSwitchLike.setOnCheckedChangeListener(((buttonView, isChecked) -> saveSettings()));
        mSwitchComment.setOnCheckedChangeListener(((buttonView, isChecked) -> saveSettings()));
        mSwitchFollow.setOnCheckedChangeListener(((buttonView, isChecked) -> saveSettings()));
        mSwitchFollower.setOnCheckedChangeListener(((buttonView, isChecked) -> saveSettings()));
        mSwitchRecommendate.setOnCheckedChangeListener(((buttonView, isChecked) -> saveSettings()));
        
        
    }
    
    /**
     * Reads all five switches, not just the one that changed, so each save sends a full snapshot.
     * For example, turning off comments sends like, follow, follower and recommendation as shown,
     * with comment false.
     */
    private void saveSettings() {
        boolean likeStatusEnable = mSwitchLike.isChecked();
        boolean commentStatusEnable = mSwitchComment.isChecked();
        boolean followStatusEnable = mSwitchFollow.isChecked();
        boolean followerStatusEnable = mSwitchFollower.isChecked();
        boolean recommendateStatusEnable = mSwitchRecommendate.isChecked();
        
        UserBean user = UserManager.getInstance().getUser();
        // A missing user or blank id drops the change without notice, and the switch stays toggled
        // on screen.
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            presenter.saveSetting(user.getId(), likeStatusEnable, commentStatusEnable, followStatusEnable, followerStatusEnable, recommendateStatusEnable);
        }
    }
}
