/*
 * Keeps its three references final, so every click reports the record given at construction; a
 * rebound row needs a fresh instance to report its new record. With a null listener the click is
 * dropped.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.view.View;

import com.renvemex.neo.module.Coin.model.CoinExchangeRecordBean;

/**
 * Click on an exchange record's icon: hands the record bound at that time to the listener, if
 * any.
 */
class RecordItemClickListener implements View.OnClickListener {
    final CoinExchangeView view;
    final CoinExchangeView.OnRecordClickListener listener;
    final CoinExchangeRecordBean bean;

    RecordItemClickListener(CoinExchangeView view, CoinExchangeView.OnRecordClickListener listener, CoinExchangeRecordBean bean) {
        this.view = view;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRecordClick(bean);
        }
    }
}
