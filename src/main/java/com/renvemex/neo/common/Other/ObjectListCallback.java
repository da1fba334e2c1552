/*
 * Delivers feed item beans with a metadata bean and a string-keyed extras map of open value type,
 * or a failure with a flag and a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.http.MetaDataBean;

import java.util.HashMap;
import java.util.List;

public interface ObjectListCallback {
    void onItemsLoaded(List<FeedItemBean> items, MetaDataBean metaData, HashMap<String, ?> extraMap);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
