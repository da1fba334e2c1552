/*
 * Same shape as the content item callback: content item beans plus a metadata bean, or a failure
 * with a flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

import java.util.List;

public interface ContentItemListCallback {
    void onContentItemsLoaded(List<ContentItemBean> contentItemBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
