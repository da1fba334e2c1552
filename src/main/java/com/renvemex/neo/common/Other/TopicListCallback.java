/*
 * Reports loaded topic beans with a metadata bean, or a failure with a blocking-view flag and an
 * error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.TopicBean;

import java.util.List;

public interface TopicListCallback {
    void onTopicsLoaded(List<TopicBean> topicBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
