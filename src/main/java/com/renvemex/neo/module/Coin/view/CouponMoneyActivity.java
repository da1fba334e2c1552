/*
 * Shows a list of exchangeable coupons that does not scroll by itself. The list is loaded through
 * the presenter into a state view that switches between loading, content, empty and error. Tapping
 * a coupon that is not yet exchanged opens the exchange dialog when a mobile number is known.
 * Otherwise the bind-phone dialog opens first, and its listeners set mMobile and then open the
 * exchange dialog. Confirming the exchange calls the API and flags that row as exchanged locally,
 * and tapping an exchanged row launches the dashboard mini program instead.
 */
package com.renvemex.neo.module.Coin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.CoinExchangeCallback;
import com.renvemex.neo.common.Other.CoinExchangeListCallback;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.view.adapter.CoinExchangeAdapter;
import com.renvemex.neo.module.Coin.view.other.CoinBindPhoneDialogView;
import com.renvemex.neo.module.Coin.view.other.CoinExchangeDialogView;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.MiniProgramLauncher;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.LoginManager;
import com.kennyc.view.MultiStateView;

import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class CouponMoneyActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.abs)
    ActionBarSuper mAbs;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_footer)
    TextView mTvFooter;

    /**
     * Package-visible so BindSuccessListener can store the verified number and the updated user
     * here. mMobile decides which dialog a tap opens and is the number sent with an exchange.
     */
    UserBean mUser;
    String mMobile;
    private CoinExchangeAdapter mAdapter;

    private SimpleListener mLoadListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_money;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initVariable() {
        super.initVariable();

        mUser = UserManager.getInstance().getUser();
        if (mUser != null) {
            mMobile = mUser.getMobile();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        initAdapter();

        // Kept in a field so the state view's click listeners and the error view built in
        // showLoadError both retry through the same loadData call.
        mLoadListener = this::loadData;
        MultiStateViewUtils.setClickListeners(mMsv, mLoadListener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);

        loadCoupons();
    }

    /// ================================
    /// 加载数据
    /// ================================
    private void loadCoupons() {
        ApiRequests.loadAllCoupons((BasePresenter) presenter, new CoinExchangeListCallback() {
            @Override
            public void onRequestFailed(boolean emptyData, String msg) {
                showLoadError(emptyData, msg);
            }

            @Override
            public void onExchangesLoaded(List<CoinExchangeBean> exchanges) {
                // Only a non-empty list replaces the adapter data; otherwise the empty state is
                // shown.
                if (!ArrayAndListUtils.isListEmpty(exchanges)) {
                    MultiStateViewUtils.showContent(mMsv);
                    mAdapter.setNewData(exchanges);
                } else {
                    MultiStateViewUtils.showEmpty(mMsv);
                }
            }

            // Only the first full load is handled; refresh and paging callbacks do nothing, which
            // matches load-more being disabled on the adapter.
            @Override
            public void onExchangesRefreshed(List<CoinExchangeBean> exchanges) {

            }

            @Override
            public void onExchangesMore(List<CoinExchangeBean> exchanges) {

            }
        });
    }

    /// ================================
    /// Click
    /// ================================
    private void onExchangeClick(CoinExchangeBean bean) {
        // TextUtils.isEmpty counts both null and "" as missing, so a user with a blank mobile is
        // sent to the bind-phone dialog.
        if (!TextUtils.isEmpty(mMobile)) {
            showExchangeDialog(bean);
        } else {
            showBindPhoneDialog(bean);
        }
    }

    /// ================================
    /// UI
    /// ================================
    private void initAdapter() {
        mAdapter = new CoinExchangeAdapter(false);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CoinExchangeBean bean = mAdapter.getData().get(position);
            // An exchanged coupon is not offered for exchange again; the tap opens the dashboard
            // mini program.
            if (bean.isExchanged()) {
                MiniProgramLauncher.launchDashboard(getContext());
            } else {
                onExchangeClick(bean);
            }
        });

        // Vertical scrolling is turned off for the RecyclerView, so the list does not scroll on
        // its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(mAdapter);
    }

    /// ================================
    /// 弹窗
    /// ================================
    private void showBindPhoneDialog(CoinExchangeBean bean) {
        CoinBindPhoneDialogView view = new CoinBindPhoneDialogView(this);
        view.setOnCoinBindPhoneDialogListener(new CouponBindPhoneListener(this, view, bean));
        view.showDialog();
    }

    /**
     * Package-visible so BindSuccessListener can open it after a successful bind. Each call builds
     * a new dialog bound to the given coupon.
     */
    final void showExchangeDialog(CoinExchangeBean bean) {
        CoinExchangeDialogView view = new CoinExchangeDialogView(this);
        view.setData(bean);
        view.setOnCoinExchangeDialogListener(new CoinExchangeDialogView.OnCoinExchangeListener() {
            @Override
            public void onUseCoupon() {
                exchangeCoin(bean);
            }
        });
        view.showDialog();
    }

    /// ================================
    /// 兑换券
    /// ================================
    private void exchangeCoin(CoinExchangeBean bean) {
        // With no number there is nothing to send, so the exchange is dropped without a request.
        if (mMobile == null) {
            return;
        }

        ApiRequests.exchangeCoupon((BasePresenter) presenter, bean, mMobile, new CoinExchangeCallback() {
            @Override
            public void onExchangeSucceeded(CoinExchangeBean result) {
                ToastUtils.i("兑换成功");
                markExchanged(bean);
            }

            @Override
            public void onExchangeFailed() {

            }
        });
    }

    private void markExchanged(CoinExchangeBean bean) {
        // Matching uses equals, so the coupon passed in need not be the same instance the adapter
        // holds. Only the first equal item is flagged.
        if (mAdapter.getData().contains(bean)) {
            for (CoinExchangeBean item : mAdapter.getData()) {
                if (item.equals(bean)) {
                    item.setExchanged(true);
                    break;
                }
            }
            // Setting the same list again makes the adapter redraw, so the flagged row shows as
            // exchanged.
            mAdapter.setNewData(mAdapter.getData());
        }
    }

    private void showLoadError(boolean emptyData, String msg) {
        // The error view gets emptyData and the retry listener, which reruns loadData.
        AppHelper.showStateErrorWithType(mMsv, emptyData, false, mLoadListener);
    }

    public static void start(Context context) {
        // The Intent is built only inside the LoginManager callback, so the screen opens through
        // the login requirement.
        LoginManager.requireLogin(context, () -> {
            Intent intent = new Intent(context, CouponMoneyActivity.class);
            context.startActivity(intent);
        });
    }
}
