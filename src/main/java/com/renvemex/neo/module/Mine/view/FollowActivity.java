/*
 * Lists the users a given user follows, with paging and follow toggles. start opens it only
 * through LoginManager.requireLogin. initView reads userId, sets a title for the own or another
 * user's list, builds the adapter and wires the empty and error clicks. loadData shows loading and
 * asks the presenter for the first page, and the presenter answers via showUsers or
 * showUsersError. FollowEvent updates follow state in the rows already loaded.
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
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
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

public class FollowActivity extends BaseActivity<UserListPresenter> implements UserListView {
    @BindView(R.id.mAbs)
    ActionBarSuper mAbs;
    @BindView(R.id.mMsv)
    MultiStateView mMsv;
    @BindView(R.id.mRv)
    RecyclerView mRv;

    private String userId;
    private boolean isSelf;
    private FollowFansAdapter adapter;
    /**
     * Null until the first page arrives. showUsersError uses this to choose a full-screen error
     * over a footer failure.
     */
    private MetaDataBean metaData;
    private SimpleListener retryListener;

    /**
     * Taps on an item or its avatar both open that user's home page, and follow taps send a toggle
     * for that user. The load-more listener is attached after setAdapter, with mRv.
     */
    private void initRecyclerView() {
        adapter = new FollowFansAdapter(false);
        adapter.setOnFollowOrFansListener(new FollowFansAdapter.FollowOrFansListener() {
            @Override
            public void onAvatarClick(UserBean userBean) {
                AppHelper.openHomePage(userBean.getId());
            }

            @Override
            public void onFollowClick(UserBean userBean) {
                ApiRequests.toggleFollow(presenter, userBean);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserBean user = this.adapter.getItem(position);
            // Ignores positions that have no user behind them.
            if (user != null) {
                AppHelper.openHomePage(user.getId());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadFollows(false), mRv);
    }

    /**
     * The intent is built and started only inside the requireLogin callback. The userId extra is
     * what initView reads.
     */
    public static void start(Context context, String userId) {
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, FollowActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        });
    }

    private void loadFollows(boolean isReload) {
        presenter.loadFollows(isReload, userId);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        userId = getIntent().getStringExtra("userId");
        isSelf = UserManager.isSelf(userId);

        String title = isSelf ? "我的关注" : "TA的关注";
        mAbs.getTitleTextView().setText(title);

        initRecyclerView();
        retryListener = FollowActivity.this::loadData;
        // Clicking the empty state opens main tab 1 instead of retrying; clicking an error retries
        // through loadData.
        MultiStateViewUtils.setEmptyClickListener(mMsv, () -> BmyApp.openMainTab(1, getContext()));
        MultiStateViewUtils.setErrorClickListener(mMsv, retryListener);
    }

    @Override
    protected UserListPresenter initPresenter() {
        return new UserListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadFollows(true);
    }

    /**
     * Applies the follow change to the loaded users in place, then resets the adapter with that
     * same list to redraw every row. If the last page had already arrived, load-more is kept off
     * after the reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent event) {
        if (isDestroyed()) return;

        List<UserBean> data = adapter.getData();
        event.updateUserFollowers(data);
        adapter.setNewData(data);
        if (metaData != null && metaData.isLoadMoreEnd()) {
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * Works like FeedsFragment. With no page yet, the full error state is shown; otherwise the
     * footer shows a load-more failure, and a failed reload also toasts.
     */
    @Override
    public void showUsersError(boolean isReload, String errorMsg) {
        if (metaData == null) {
            AppHelper.showStateErrorWithType(mMsv, isReload, false, retryListener);
        } else {
            adapter.loadMoreFail();
            if (isReload) {
                ToastUtils.show(errorMsg);
            }
        }
    }

    /**
     * On reload, replaces the list and shows the empty state when there are no users; otherwise
     * appends the page. When the server reports the last page, an end footer is added; otherwise
     * load-more completes and footers are removed.
     */
    @Override
    public void showUsers(List<UserBean> data, MetaDataBean meta) {
        metaData = meta;

        if (metaData.isReload()) {
            adapter.setNewData(data);
            adapter.setEnableLoadMore(true);
            if (ArrayAndListUtils.isListEmpty(data)) {
                MultiStateViewUtils.showEmpty(mMsv);
            } else {
                MultiStateViewUtils.showContent(mMsv);
            }
        } else {
            adapter.addData(data);
        }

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
