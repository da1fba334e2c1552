/*
 * Hands over diary resource list beans with a metadata bean, or a failure with a blocking-view
 * flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;

import java.util.List;

public interface DiaryResourceCallback {
    void onResourcesLoaded(List<DiaryResourceListBean> resourceListBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
