/*
 * Delivers a loaded list of coin exchange beans, or a failure with a blocking-view flag and an
 * error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Coin.model.CoinExchangeBean;

import java.util.List;

public interface CoinExchangeLoadCallback {
    void onExchangesLoaded(List<CoinExchangeBean> coinExchangeBeanList);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
