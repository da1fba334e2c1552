/*
 * Splits coin exchange results into a plain load, a refresh and a "more" load, each delivered as a
 * list of beans; failures carry a blocking-view flag and a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Coin.model.CoinExchangeBean;

import java.util.List;

public interface CoinExchangeListCallback {
    void onExchangesLoaded(List<CoinExchangeBean> coinExchangeBeanList);
    void onRequestFailed(boolean showBlockingView, String errorMsg);

    void onExchangesRefreshed(List<CoinExchangeBean> coinExchangeBeanList);
    void onExchangesMore(List<CoinExchangeBean> coinExchangeBeanList);
}
