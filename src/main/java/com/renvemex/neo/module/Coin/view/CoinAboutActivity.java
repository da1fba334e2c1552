/*
 * Shows one full-page image about coins, reachable only after login. launch returns early when
 * BmyApp.isPreviousActivity reports this class, otherwise it lets LoginManager.requireLogin start
 * the activity. loadData switches the MultiStateView to loading, then loads a fixed image URL; the
 * Glide listener moves to content on success or to a network error view whose retry calls loadData
 * again.
 */
package com.renvemex.neo.module.Coin.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.PlaceHolderType;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kennyc.view.MultiStateView;

public class CoinAboutActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.msv)
    MultiStateView mMsv;

    @BindView(R.id.iv_coin_about)
    ImageView mIvCoinAbout;

    public static void launch(Context context) {
        if (BmyApp.isPreviousActivity(CoinAboutActivity.class)) {
            return;
        }

        // The activity is started only inside the callback handed to requireLogin, not right after
        // it.
        LoginManager.requireLogin(context, () -> context.startActivity(new Intent(context, CoinAboutActivity.class)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coin_about;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);
        String imageUrl = "https://images.example/26723054a361b35ec17080e7a260fd82.png";
        // The callbacks only switch view states; returning false in both lets Glide go on to
        // update the target itself.
        ImageLoader.loadImageWithSizeAndListener(mIvCoinAbout, imageUrl, PlaceHolderType.TypeBig, 750, 2004, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showErrorState();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                             DataSource dataSource, boolean isFirstResource) {
                MultiStateViewUtils.showContent(mMsv);
                return false;
            }
        });
    }

    /**
     * 显示异常状态
     */
    private void showErrorState() {
        // The retry reference reruns loadData, which shows loading again before the next attempt.
        AppHelper.showNetworkError(mMsv, this::loadData);
    }

    @Override
    protected BasePresenter initPresenter() {
        // A bare BasePresenter is enough because the screen makes no requests of its own.
        return new BasePresenter();
    }
}
