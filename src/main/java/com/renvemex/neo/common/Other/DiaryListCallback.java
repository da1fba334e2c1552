/*
 * Reports loaded diary beans with a metadata bean, or a request failure with a blocking-view flag
 * and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;

import java.util.List;

public interface DiaryListCallback {
    void onDiariesLoaded(List<DiaryBean> diaryBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
