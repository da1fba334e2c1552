/*
 * Hosts the vote section: a three-item bottom bar whose home and mine tabs each show a lazily
 * created fragment in one shared container, plus an add button. Tab changes pass through two
 * listeners: the can-select listener blocks the change for logged-out users and reselects the tab
 * after login, and the select listener highlights the item and swaps the fragment. The home
 * fragment reports a dark mode flag, which drives the action bar and status bar style while that
 * tab is shown. The activity registers itself with BmyApp in initView and clears that reference in
 * onDestroy.
 */
package com.renvemex.neo.module.Vote.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;
import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationEntity;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.PageLogger;

import java.util.ArrayList;
import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class VoteActivity extends BaseActivity<BasePresenter> implements BaseView {

/**
 * These three fields are filled by VoteActivity_ViewBinding before initView runs.
 */
@BindView(2131361947)
BottomNavigationBar mBottomNavigationBar;
@BindView(2131361822)
ActionBarSuper mAbs;
@BindView(2131361971)
Button mBtnAdd;

private VoteHomeFragment homeFragment;
private VoteMineFragment mineFragment;
/**
 * Whichever fragment is visible; switchFragment hides it before showing another.
 */
private BaseFragment currentFragment;
private List<BottomNavigationEntity> entities = new ArrayList<>();
private BottomNavigationEntity homeEntity;
private BottomNavigationEntity middleEntity;
private BottomNavigationEntity mineEntity;
/**
 * Set only by the home fragment's listener and read only by applyActionBarStyle.
 */
private boolean darkMode;

@Override
protected BasePresenter initPresenter() {
    return new BasePresenter<>();
}

@Override
protected int getLayoutId() {
    return 2131558496;
}

@Override
protected void initView() {
    StatusBarUtil.setStatusBarLightMode(this);
    BmyApp.setVoteActivity(this);
    initBottomNavigation();
}

@Override
protected void loadData() {

}

@Override
protected void setupEvents() {
    // Returning false stops the bar from selecting the item; the login callback later selects the
    // same position through selectTab.
    mBottomNavigationBar.setBnbItemCanSelectListener(position -> {
        if (LoginManager.getInstance().isLoggedIn()) {
            return true;
        }
        LoginManager.getInstance().requireLoginWithCallback(presenter, getContext(), () -> {
            selectTab(position);
        });
        return false;
    });
    mBottomNavigationBar.setBnbItemSelectListener(position -> {
        refreshTabItems(position);
        showTab(position);
    });

    // Starts on the home tab by highlighting position 0 and making it current.
    selectTab(0);
}

@OnClick(2131361971)
void onClickAdd() {
    LoginManager.getInstance().requireLoginWithCallback(presenter, getContext(), () -> {
        VoteCreateActivity.start(getContext());
    });
}

/**
 * Position 1 only writes an error log and leaves the screen unchanged.
 */
private void showTab(int position) {
    switch (position) {
        case 0:
            if (homeFragment == null) {
                homeFragment = VoteHomeFragment.newInstance();
                // Registered once, when the fragment is created, so later dark mode reports
                // restyle the action bar straight away.
                homeFragment.setOnVoteHomeFragmentListener(isDarkMode -> {
                    VoteActivity.this.darkMode = isDarkMode;
                    applyActionBarStyle();
                });
            }
            // Restyles on every visit, because the mine tab overwrites the title and background.
            applyActionBarStyle();
            switchFragment(homeFragment);
            break;
        case 1:
            LogUtils.e("VoteActivity", "不可能点击到");
            break;
        case 2:
            if (mineFragment == null) {
                mineFragment = VoteMineFragment.newInstance();
            }
            // Light style sets a white background first, and the line after next overrides it with
            // gray.
            applyLightStyle();
            mAbs.getTitleTextView().setText("我的投票");
            mAbs.setBackgroundColor(ResUtils.getColor(R.color.actionbar_bg_gray));
            switchFragment(mineFragment);
            break;
    }
}

private void applyActionBarStyle() {
    mAbs.getTitleTextView().setText("投票");
    if (darkMode) {
        applyDarkStyle();
    } else {
        applyLightStyle();
    }
}

/**
 * The transparent background lets the content behind the action bar show through, so the title
 * turns white and the status bar goes dark.
 */
private void applyDarkStyle() {
    StatusBarUtil.setStatusBarDarkMode(this);
    mAbs.setBackgroundColor(Color.TRANSPARENT);
    mAbs.getTitleTextView().setTextColor(Color.WHITE);
    mAbs.l(0).setIcon(2131232609);
}

private void applyLightStyle() {
    StatusBarUtil.setStatusBarLightMode(this);
    mAbs.setBackgroundColor(Color.WHITE);
    mAbs.getTitleTextView().setTextColor(ResUtils.getColor(R.color.text_black));
    mAbs.l(0).setIcon(2131232608);
}

/************************ 底部导航 **********************/
private void initBottomNavigation() {
    // The middle item has no icons and uses the same color for both states, so it never looks
    // selected. The order of adding gives positions 0, 1 and 2, which is the order showTab and
    // refreshTabItems rely on.
    homeEntity = new BottomNavigationEntity(getString(2131820603), R.color.bnb_text_select, R.color.bnb_text, 2131232954, 2131232953);
    middleEntity = new BottomNavigationEntity(getString(2131820602), R.color.bnb_text, R.color.bnb_text);
    mineEntity = new BottomNavigationEntity(getString(2131820604), R.color.bnb_text_select, R.color.bnb_text, 2131232952, 2131232951);
    entities.add(homeEntity);
    entities.add(middleEntity);
    entities.add(mineEntity);
    mBottomNavigationBar.setEntities(entities);
}

private void switchFragment(BaseFragment toFragment) {
    // Logs a page view on every call, even when the fragment is already showing.
    PageLogger.getInstance().logPageView(toFragment.getClass().getSimpleName(), presenter);
    if (currentFragment != toFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The first visit adds the fragment to the container; later visits only show it.
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        if (!toFragment.isAdded()) {
            transaction.add(2131362309, toFragment);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.show(toFragment);
            transaction.commitAllowingStateLoss();
        }
        // Each time a fragment becomes current it is reloaded.
        toFragment.reload();

        currentFragment = toFragment;
    }
}

/**
 * Unhighlights all three items and then highlights the chosen one, so the bar must hold exactly
 * three items.
 */
private void refreshTabItems(int position) {
    if (mBottomNavigationBar != null) {
        mBottomNavigationBar.refreshItem(0, false);
        mBottomNavigationBar.refreshItem(1, false);
        mBottomNavigationBar.refreshItem(2, false);
        mBottomNavigationBar.refreshItem(position, true);
    }
}

private void selectTab(int position) {
    refreshTabItems(position);
    if (mBottomNavigationBar != null) {
        mBottomNavigationBar.setCurrentPosition(position);
    }
}

/**
 * Tab 0 opens without login. Any other tab waits for login first. Both paths call start() and then
 * select the tab on this instance.
 */
public void navigateToTab(int position, final Context context) {
    if (position == 0) {
        start(context);
        selectTab(position);
    } else {
        LoginManager.getInstance().requireLoginWithCallback(presenter, getContext(), new SimpleListener() {
            @Override
            public void onResult() {
                start(context);
                selectTab(position);
            }
        });
    }
}

@Override
protected void onDestroy() {
    super.onDestroy();
    // Drops the static reference so BmyApp does not keep holding a destroyed activity.
    BmyApp.setVoteActivity(null);
}

public static void start(Context context) {
    Intent intent = new Intent(context, VoteActivity.class);
    context.startActivity(intent);
}

}
