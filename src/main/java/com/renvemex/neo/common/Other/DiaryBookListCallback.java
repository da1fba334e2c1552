/*
 * Passes loaded diary book beans together with a metadata bean, or a request failure with a
 * blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;

import java.util.List;

public interface DiaryBookListCallback {
    void onDiaryBooksLoaded(List<DiaryBookBean> diaryBookBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
