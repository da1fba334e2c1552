/*
 * Fixes the view, listener and item when created, so one instance always reports the same item; a
 * row showing another item needs a new instance. A null listener turns the click into nothing.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.view.View;

import com.renvemex.neo.module.Coin.model.CoinExchangeBean;

/**
 * Click on an exchange item's icon: hands the item bound at that time to the listener, if any.
 */
class BeanItemClickListener implements View.OnClickListener {
    final CoinExchangeView view;
    final CoinExchangeView.OnBeanClickListener listener;
    final CoinExchangeBean bean;

    BeanItemClickListener(CoinExchangeView view, CoinExchangeView.OnBeanClickListener listener, CoinExchangeBean bean) {
        this.view = view;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBeanClick(bean);
        }
    }
}
