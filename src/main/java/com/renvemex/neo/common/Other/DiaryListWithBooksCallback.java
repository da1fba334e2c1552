/*
 * Carries two kinds of success, diary beans and DiaryBookNewBean items, each with its own metadata
 * bean, plus one shared failure method with a blocking-view flag and a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;

import java.util.List;

public interface DiaryListWithBooksCallback {
    void onDiariesLoaded(List<DiaryBean> data, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
    void onDiaryBooksLoaded(List<DiaryBookNewBean> diaryBookNewBeanList, MetaDataBean metaData);
}
