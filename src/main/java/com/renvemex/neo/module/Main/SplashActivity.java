/*
 * All the work happens in loadData, which asks ApiRequests for the splash ads through the base
 * presenter. On either callback, startMain opens MainActivity and finishes this activity. The
 * layout and events need no setup.
 */
package com.renvemex.neo.module.Main;

import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Other.AdvertisementCallback;
import com.renvemex.neo.common.Other.ApiRequests;

import java.util.List;

/**
 * The launcher, on the splash theme: loads the start-up ads, opens the main screen with the first
 * one (without one when there is none or the call fails) and finishes.
 */
public class SplashActivity extends BaseActivity<BasePresenter> implements BaseView {

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {
        ApiRequests.loadSplashAdvertisements(presenter, new AdvertisementCallback() {
            @Override
            public void onAdsLoaded(List<AdvertisementBean> advertisementBeanList) {
                // An empty list still opens the main screen, with a null ad.
                startMain(advertisementBeanList.isEmpty() ? null : advertisementBeanList.get(0));
            }

            @Override
            public void onRequestFailed(boolean showBlockingView, String errorMsg) {
                // The error text and showBlockingView are ignored; the app goes on without an ad.
                startMain(null);
            }
        });
    }

    private void startMain(AdvertisementBean advertisement) {
        MainActivity.startWithAd(this, advertisement);
        // Finishing keeps the splash out of the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
