/*
 * Lists the user's coupons in two non-scrolling lists, one filled by loadMyCoupons and one by
 * loadMyOtherCoupons. The boolean "enable" extra picks usable or expired coupons. initVariable
 * reads it into enabled, which then drives the title, the visible footer, both requests and the
 * empty text. loadData shows loading and fires both requests at once. Each success sets its loaded
 * flag and reveals its own section when the list has items. showEmptyTips switches to the empty
 * state only after both flags are set and both adapters hold no data. Any failure shows the
 * full-screen error state with retryListener.
 */
package com.renvemex.neo.module.Coin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.CoinExchangeLoadCallback;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.view.adapter.CoinExchangeAdapter;
import com.renvemex.neo.module.Coin.view.adapter.CouponYouzanAdapter;
import com.renvemex.neo.util.CustomHighlightTextView;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MiniProgramLauncher;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kennyc.view.MultiStateView;

import java.util.List;

import per.goweii.actionbarex.common.ActionBarSuper;

public class MyCouponActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.cc_empty_tips) CustomHighlightTextView mChtvEmptyTips;
    @BindView(R.id.iv_indicator) ImageView mIvIndicator;
    @BindView(R.id.ll_coin_money) LinearLayout mLlCouponMoney;
    @BindView(R.id.rv_coin_money) RecyclerView mRvCouponMoney;
    @BindView(R.id.ll_coin_youzan) LinearLayout mLlCouponYouzan;
    @BindView(R.id.rv_coin_youzan) RecyclerView mRvCouponYouzan;
    @BindView(R.id.tv_footer_valid) TextView mTvFooterValid;
    @BindView(R.id.tv_footer_invalid) TextView mTvFooterInvalid;

    /**
     * True for usable coupons, false for expired ones; stays false when the intent carries no
     * extras.
     */
    private boolean enabled;

    private CoinExchangeAdapter moneyAdapter;
    private CouponYouzanAdapter youzanAdapter;

    private SimpleListener retryListener;

    /**
     * Set when the matching request succeeds, so the empty state waits for both responses; this
     * class never resets them.
     */
    private boolean moneyLoaded;
    private boolean youzanLoaded;

    @Override
    protected int getLayoutId() {
        return 2131558456;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The value is unboxed from the raw bundle entry; start writes this key with
                // putBoolean.
                enabled = (boolean) bundle.get("enable");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        String tipString = "我的券包";
        // The first title is for usable coupons and is replaced for the expired view.
        if (!enabled) {
            tipString = "失效卡券";
        }
        mAbs.getTitleTextView().setText(tipString);

        initMoneyList();
        initYouzanList();

        // Both sections and both footers start hidden. A section appears only when its list has
        // items, and exactly one footer is then shown, chosen by enabled.
        VisibleUtils.setGONE(mLlCouponMoney, mLlCouponYouzan);
        VisibleUtils.setGONE(mTvFooterValid, mTvFooterInvalid);

        if (enabled) {
            VisibleUtils.setVISIBLE(mTvFooterValid);
        }else {
            VisibleUtils.setVISIBLE(mTvFooterInvalid);
        }

        // Retry from the error state opens another screen instead of reloading: the expired-coupon
        // screen from the usable view, otherwise MyCoinActivity.
        retryListener = () -> {
            if (enabled) {
                MyCouponActivity.start(getContext(), false);
            }else {
                MyCoinActivity.start(getContext());
            }
        };
        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        loadCoupons();
    }

    private void loadCoupons() {
        // Both requests run at once, and their callbacks may complete in either order.
        ApiRequests.loadMyCoupons((BasePresenter) presenter, enabled, new CoinExchangeLoadCallback() {
            @Override
            public void onRequestFailed(boolean isLoadJsonDataError, String errorDes) {
                handleError(isLoadJsonDataError, errorDes);
            }

            @Override
            public void onExchangesLoaded(List<CoinExchangeBean> list) {
                moneyLoaded = true;
                // A non-empty list switches the container to content even if the other request has
                // not answered yet.
                if (!ArrayAndListUtils.isListEmpty(list)) {
                    MultiStateViewUtils.showContent(mMsv);
                    VisibleUtils.setVISIBLE(mLlCouponMoney);
                    moneyAdapter.setNewData(list);
                }else {
                    showEmptyTips();
                }
            }
        });

        ApiRequests.loadMyOtherCoupons((BasePresenter) presenter, enabled, new CoinExchangeLoadCallback() {
            @Override
            public void onRequestFailed(boolean isLoadJsonDataError, String errorDes) {
                handleError(isLoadJsonDataError, errorDes);
            }

            @Override
            public void onExchangesLoaded(List<CoinExchangeBean> list) {
                youzanLoaded = true;
                if (!ArrayAndListUtils.isListEmpty(list)) {
                    MultiStateViewUtils.showContent(mMsv);
                    VisibleUtils.setVISIBLE(mLlCouponYouzan);
                    youzanAdapter.setNewData(list);
                }else {
                    showEmptyTips();
                }
            }
        });
    }

    @Override
    protected void setupEvents() {
        // Only the usable-view footer gets a click handler, which opens this screen again with
        // enable false; the expired-view footer has none.
        mTvFooterValid.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                MyCouponActivity.start(getContext(), false);
            }
        });
    }

    private void initMoneyList() {
        moneyAdapter = new CoinExchangeAdapter(true);
        moneyAdapter.setEnableLoadMore(false);
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes getData directly, since no header view is added to this
                // adapter.
                CoinExchangeBean bean = (CoinExchangeBean) moneyAdapter.getData().get(position);
                // Only coupons not marked invalid open the dashboard; taps on invalid ones do
                // nothing.
                if (!bean.isInvalid()) {
                    MiniProgramLauncher.launchDashboard(getContext());
                }
            }
        });
        // Vertical scrolling is turned off so the list lays out every row inside the outer layout
        // instead of scrolling on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvCouponMoney.setLayoutManager(manager);
        mRvCouponMoney.setAdapter(moneyAdapter);
    }

    private void initYouzanList() {
        youzanAdapter = new CouponYouzanAdapter(true);
        youzanAdapter.setEnableLoadMore(false);
        youzanAdapter.setOnCouponYouzanAdapterListener(new CouponYouzanAdapter.CouponYouzanAdapterListener() {
            @Override
            public void onExchangeClick(CoinExchangeBean bean) {
            }

            @Override
            public void onItemClick(CoinExchangeBean bean) {
                YouzanBean youzan = bean.getYouzanItem();
                // Goods detail opens only for a valid coupon whose linked item exists and has a
                // non-empty alias; exchange clicks are ignored.
                if (!bean.isInvalid() && youzan != null && !TextUtils.isEmpty(youzan.getAlias())) {
                    MiniProgramLauncher.launchGoodsDetail(getContext(), youzan.getAlias());
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvCouponYouzan.setLayoutManager(manager);
        mRvCouponYouzan.setAdapter(youzanAdapter);
    }

    private void showEmptyTips() {
        // Reached from either success path with an empty list. It acts only when both responses
        // are in and both adapters are empty, so one empty and one filled list keeps the content
        // state.
        if (moneyLoaded && youzanLoaded && moneyAdapter.getData().isEmpty() && youzanAdapter.getData().isEmpty()) {
            MultiStateViewUtils.showEmpty(mMsv);
            String tips;
            if (enabled) {
                tips = "暂无可用卡券，查看已失效卡券";
            }else {
                tips = "暂无失效卡券，快去兑换吧";
            }

            mChtvEmptyTips.setText(tips);

            // Only the usable-view tip contains this phrase, so only that tip gets the highlight
            // and the indicator image; the expired-view text lacks the leading character.
            if (tips.contains("已失效卡券")) {
                mChtvEmptyTips.setHightlightText("已失效卡券");
                mIvIndicator.setImageDrawable(ResUtils.getDrawable(2131232803));
            }
        }
    }

    /**
     * Stores the flag under "enable", the key initVariable reads, and starts the screen only from
     * the LoginManager.requireLogin callback.
     */
    public static void start(Context context, boolean enable) {
        LoginManager.requireLogin(context, ()-> {
            Intent intent = new Intent(context, MyCouponActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("enable", enable);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

    /**
     * errorDes is not used. A failure from either request replaces the whole screen with the error
     * state, even after the other request has shown content.
     */
    private void handleError(boolean isLoadJsonDataError, String errorDes) {
        // 只使用retryListener
        AppHelper.showStateErrorWithType(mMsv, isLoadJsonDataError, false, retryListener);
    }
}
