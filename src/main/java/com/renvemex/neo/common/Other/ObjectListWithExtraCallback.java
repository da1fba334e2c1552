/*
 * Like the item list callback, but the list holds feed section beans; metadata and a string-keyed
 * extras map come with it, and failures carry a flag and a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.feed.FeedSectionBean;
import com.renvemex.neo.http.MetaDataBean;

import java.util.HashMap;
import java.util.List;

public interface ObjectListWithExtraCallback {
    void onItemsWithExtraLoaded(List<FeedSectionBean> feeds, MetaDataBean metaData, HashMap<String, ?> extraMap);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
