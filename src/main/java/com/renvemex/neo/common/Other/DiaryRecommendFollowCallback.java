/*
 * Returns the loaded recommended-follow beans alongside a metadata bean, or a request failure with
 * a blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;

import java.util.List;

public interface DiaryRecommendFollowCallback {
    void onFollowsLoaded(List<DiaryRecommendFollowBean> diaryRecommendFollowBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
