/*
 * Delivers a list of main statistic beans, or a request failure with a blocking-view flag and an
 * error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Home.model.MainStatisticBean;

import java.util.List;

public interface MainStatisticCallback {
    void onStatisticsLoaded(List<MainStatisticBean> statisticBeans);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
