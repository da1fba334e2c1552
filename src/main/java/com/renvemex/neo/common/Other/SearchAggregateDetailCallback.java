/*
 * Delivers one aggregate link with a metadata bean, or a failure with a flag and a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateLink;
import com.renvemex.neo.http.MetaDataBean;

public interface SearchAggregateDetailCallback {
    void onDetailLoaded(AggregateLink aggregateLink, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
