/*
 * Reports loaded content item beans and their metadata bean, or a failure that carries a
 * blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

import java.util.List;

public interface ContentItemCallback {
    void onContentItemsLoaded(List<ContentItemBean> contentItemBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
