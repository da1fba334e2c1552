/*
 * Shows a paged list of a user's followers, with a title for one's own profile or for another
 * user's. loadData and the adapter's load-more listener call presenter.loadFans with reload true
 * or false, and the presenter answers through showUsers or showUsersError. metaData keeps the
 * latest page state. Follow toggles go through ApiRequests, and FollowEvent posts update the
 * follow state of the rows already shown.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.View.CustomBmyFooterView;
import com.renvemex.neo.content.presenter.UserListPresenter;
import com.renvemex.neo.content.presenter.UserListView;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Mine.view.adapter.FollowFansAdapter;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.actionbarex.common.ActionBarSuper;

public class FansActivity extends BaseActivity<UserListPresenter> implements UserListView {
    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.rv) RecyclerView mRv;

    private String userId;
    private boolean isSelf;

    /**
     * Metadata of the last page received; it is null until the first page loads, which is how
     * showUsersError tells a failed first load from a failed load-more.
     */
    private MetaDataBean metaData;
    private FollowFansAdapter adapter;

    private SimpleListener retryListener;

    /**
     * Starts the screen only after LoginManager.requireLogin passes; initView reads userId back
     * from this extra.
     */
    public static void start(Context context, String userId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, FansActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override protected UserListPresenter initPresenter() {
        return new UserListPresenter();
    }

    @Override protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        userId = getIntent().getStringExtra("userId");
        isSelf = UserManager.isSelf(userId);
        String actionBarTitle = isSelf ? "我的粉丝" : "TA的粉丝";
        mAbs.getTitleTextView().setText(actionBarTitle);

        setupAdapter();

        // The error and empty views retry through loadData, which starts again from the first
        // page.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }

    @Override protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        requestFans(true);
    }

    private void requestFans(boolean reload) {
        presenter.loadFans(reload, userId);
    }

    @Override protected boolean isEventBusEnabled() {
        return true;
    }

    @Override protected void setupEvents() {

    }

    private void setupAdapter() {
        adapter = new FollowFansAdapter(false);
        adapter.setOnFollowOrFansListener(new FollowFansAdapter.FollowOrFansListener() {
            @Override public void onAvatarClick(UserBean userBean) {
                AppHelper.openHomePage(userBean.getId());
            }

            @Override public void onFollowClick(UserBean userBean) {
                // This listener does not change the row itself; the row's follow state changes in
                // onFollowEvent.
                ApiRequests.toggleFollow(FansActivity.this.presenter, userBean);
            }
        });
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            UserBean userBean = adapter.getItem(i);
            if (userBean != null) AppHelper.openHomePage(userBean.getId());
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        // Later pages are requested with reload false, so showUsers appends them to the list.
        adapter.setOnLoadMoreListener(() -> requestFans(false), mRv);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        // An event can arrive after the screen has been destroyed; the adapter is left alone in
        // that case.
        if (isDestroyed()) return;

        List<UserBean> users = adapter.getData();
        event.updateUserFollowers(users);
        // The same list is set again after updateUserFollowers has changed it, and the end-of-list
        // state is applied again so a finished list does not start loading more.
        adapter.setNewData(users);

        if (metaData != null && metaData.isLoadMoreEnd()) adapter.setEnableLoadMore(false);
    }

    @Override public void showUsersError(boolean retry, String errorMessage) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, retry, false, retryListener);
        } else {
            // A page after the first one failed: the rows stay, and the load-more view is put into
            // its failed state.
            adapter.loadMoreFail();
            if (retry) {
                ToastUtils.show(errorMessage);
            }
        }
    }

    @Override public void showUsers(List<UserBean> users, MetaDataBean metaData) {
        this.metaData = metaData;
        // A reload replaces all rows, re-enables load-more and shows the empty state when there
        // are no users; later pages are appended instead.
        if (metaData.isReload()) {
            adapter.setNewData(users);
            adapter.setEnableLoadMore(true);

            if (ArrayAndListUtils.isListEmpty(users)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(users);
        }
        // At the last page the end marker is hidden and the custom footer closes the list;
        // otherwise the footer is removed, so it appears only after the final page.
        if (metaData.isLoadMoreEnd()) {
            adapter.loadMoreEnd(true);
            CustomBmyFooterView footerView = new CustomBmyFooterView(getContext());
            adapter.setFooterView(footerView);
        } else {
            adapter.loadMoreComplete();
            adapter.removeAllFooterView();
        }
    }
}
