/*
 * Reports one successful coin exchange bean, or a failure with no arguments.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Coin.model.CoinExchangeBean;

public interface CoinExchangeCallback {
    void onExchangeSucceeded(CoinExchangeBean exchange);
    void onExchangeFailed();
}
