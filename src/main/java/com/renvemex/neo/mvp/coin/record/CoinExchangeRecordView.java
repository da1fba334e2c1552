/*
 * CoinExchangeRecordPresenter calls these only while attached: showRecords with each converted
 * page, whose list is never null, or showError after a page fails.
 */
package com.renvemex.neo.mvp.coin.record;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeRecordBean;

import java.util.List;

/**
 * One page of the user's coin exchange records, or the failure of a page.
 */
public interface CoinExchangeRecordView extends BaseView {
    void showRecords(List<CoinExchangeRecordBean> list, MetaDataBean metaData);

    void showError();
}
