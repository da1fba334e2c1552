/*
 * Delivers a list of diary beans with a metadata bean, or a failure carrying a blocking-view flag
 * and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;

import java.util.List;

public interface DiaryPageCallback {
    void onDiariesLoaded(List<DiaryBean> diaryBeanList, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
