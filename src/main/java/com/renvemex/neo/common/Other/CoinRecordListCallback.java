/*
 * Hands back coin record beans along with a metadata bean, or a request failure with a
 * blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Coin.model.CoinRecordBean;

import java.util.List;

public interface CoinRecordListCallback {
    void onCoinRecordsLoaded(List<CoinRecordBean> coinRecordBeanList, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
