/*
 * Delivers one statistics bean, or a failure whose flag is named needRetry here, plus a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Mine.model.StatisticsBean;

public interface StatisticsCallback {
    void onStatisticsLoaded(StatisticsBean statisticsBean);
    void onRequestFailed(boolean needRetry, String errorMsg);
}
