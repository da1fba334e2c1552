/*
 * Returns aggregate search categories with a metadata bean, or a request failure with a
 * blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateCategory;
import com.renvemex.neo.http.MetaDataBean;

import java.util.List;

public interface SearchAggregateCallback {
    void onResultsLoaded(List<AggregateCategory> aggregateCategories, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
