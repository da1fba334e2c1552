/*
 * Passes this presenter and an anonymous callback to ApiRequests.loadMainStatistics. The callback
 * forwards the list to showStatistics or, on failure, the blocking flag and message to
 * showLoadState.
 */
package com.renvemex.neo.mvp.home.contract;

import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.MainStatisticCallback;
import com.renvemex.neo.module.Home.model.MainStatisticBean;

import java.util.List;

/**
 * Loads the home statistics through ApiRequests, which calls back only while the view is
 * attached. The home screen's other requests go through DataRequestUtils with this presenter.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public void loadStatistics() {
        ApiRequests.loadMainStatistics(this, new MainStatisticCallback() {
            @Override
            public void onStatisticsLoaded(List<MainStatisticBean> statisticBeans) {
                // getBaseView is used without a check here, relying on ApiRequests calling back
                // only while the view is attached.
                getBaseView().showStatistics(statisticBeans);
            }

            @Override
            public void onRequestFailed(boolean showBlockingView, String errorMsg) {
                getBaseView().showLoadState(showBlockingView, errorMsg);
            }
        });
    }
}
