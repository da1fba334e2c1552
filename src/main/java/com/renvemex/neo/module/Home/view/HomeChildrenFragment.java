/*
 * Shows the signed-in user's children as a banner carousel, or an empty or error state, inside a
 * state view with pull-to-refresh. loadData shows the loading screen and calls loadChildren. If
 * the user is logged in, loadChildren fetches the default user info; on success
 * refreshChildrenState reads the children list from UserManager and shows either the banner or the
 * empty view. If the user is not logged in, it goes straight to the empty view. Two event-bus
 * subscriptions repeat the full reload or the re-read. The package-visible open* methods start the
 * child screens.
 */
package com.renvemex.neo.module.Home.view;

import android.os.Bundle;

import butterknife.BindView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.event.NoOpAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.module.Home.view.other.BannerChildHolder;
import com.renvemex.neo.module.Mine.view.ChildrenInfoActivity;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.RefreshHelper;
import com.renvemex.neo.util.UserManager;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeChildrenFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(R.id.abc_def) MultiStateView mMsv;
    @BindView(R.id.base_lh_rec_srl) SmartRefreshLayout mSrl;
    @BindView(R.id.bannerViewPager) BannerViewPager mBannerViewPager;

    private RefreshHelper refreshHelper;
    private SimpleListener retryListener;

    /**
     * Snapshot taken from UserManager on each refreshChildrenState and handed to the banner, so it
     * can lag behind UserManager until the next re-read.
     */
    private List<ChildBean> childrenList;

    public static HomeChildrenFragment newInstance() {
        HomeChildrenFragment fragment = new HomeChildrenFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {
        // The same listener serves the state view's retry buttons and the error state set in
        // loadChildren, so every retry goes through the full loading screen.
        retryListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);

        refreshHelper = RefreshHelper.wrap(mSrl);
        // Pull-to-refresh calls loadChildren directly, skipping showLoading, so the current
        // content stays visible while the request runs.
        refreshHelper.setRefreshCallback(this::loadChildren);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadChildren();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_children;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void setupEvents() {
        mMsv.findViewById(R.id.bt_add).setOnClickListener(v -> openAddChildIfNeeded());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(NoOpAction event) {
        // Events can arrive while the fragment is detached, and then its views may not be usable,
        // so they are ignored.
        if (isDetached()) return;
        // A NoOpAction triggers the full reload: login state is checked again and the user info is
        // fetched again.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDetached()) return;
        // A NoOpActionW only re-reads the cached children from UserManager, with no network
        // request.
        refreshChildrenState();
    }

    private void loadChildren() {
        if (LoginManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().fetchDefaultUserInfo((BasePresenter) presenter, new SuccessFailedListener() {
                @Override
                public void onSuccess() {
                    // Refresh is re-enabled here because the failure branch turns it off.
                    refreshHelper.enableInteraction();
                    refreshChildrenState();
                }

                @Override
                public void onFailed(boolean normalError, String errorMessage) {
                    AppHelper.showStateErrorWithType(mMsv, normalError, false, retryListener);
                    // While the error state is shown, pull-to-refresh stays off, and only the
                    // retry listener can start a new load.
                    refreshHelper.disableInteraction();
                }
            });
        } else {
            // When logged out no request is made; refresh stays usable so a later login can be
            // picked up by pulling.
            refreshHelper.enableInteraction();
            showEmptyState();
        }
    }

    private void showBanner() {
        // The content layer must be visible before the banner is filled, because the state view
        // may still be showing loading or empty.
        MultiStateViewUtils.showContent(mMsv);

        int activeColor = ResUtils.getColor(R.color.colorWhite);
        int inActiveColor = ResUtils.getColor(R.color.colorWhite70Percent);
        // Passes the white and 70%-white colours, several sizes converted from dp, a holder
        // factory, a 3000 value and two false flags through the chained calls, ending with the
        // current childrenList.
        mBannerViewPager.C(0)
            .v(inActiveColor, activeColor)
            .x(0)
            .A(0)
            .w(BannerUtils.dp2px(5.0F))
            .y(BannerUtils.dp2px(6.0F))
            .D(BannerUtils.dp2px(6.0F), BannerUtils.dp2px(6.0F))
            .z(0, 0, 0, BannerUtils.dp2px(50.0F))
            .u(() -> {
                // Each created holder gets its own HomeChildrenListener built around this
                // fragment.
                BannerChildHolder holder = new BannerChildHolder();
                holder.setOnBannerChildrenHolderListener(new HomeChildrenListener(this));
                return holder;
            })
            .E(3000)
            .s(false)
            .r(false)
            .a(childrenList);
    }

    final void openAddChildIfNeeded() {
        if (getActivity() != null) {
            LoginManager.requireLogin(getActivity(), () -> {
                List<ChildBean> children = UserManager.getInstance().getChildren();
                // The add screen opens only below five children: with 4 children it opens, with 5
                // or more nothing happens. The check runs inside the requireLogin callback, so it
                // sees the children of the logged-in user.
                if (ArrayAndListUtils.isListEmpty(children) || children.size() < 5) {
                    ChildrenInfoActivity.start(HomeChildrenFragment.this.getActivity());
                }
            });
        }
    }

    final void openChildInfo(ChildBean child) {
        if (getActivity() != null) {
            ChildrenInfoActivity.startEdit(getActivity(), child);
        }
    }

    final void openGrowthGuide(ChildBean child) {
        AppHelper.openRecommend(true, null);
    }

    final void openChildRecord(ChildBean child) {
        AppHelper.openChildReport(child);
    }

    private void refreshChildrenState() {
        // An empty or null list falls back to the empty view; any other size shows the banner.
        childrenList = UserManager.getInstance().getChildren();
        if (ArrayAndListUtils.isListEmpty(childrenList)) {
            showEmptyState();
        } else {
            showBanner();
        }
    }

    private void showEmptyState() {
        MultiStateViewUtils.showEmpty(mMsv);
    }

}
