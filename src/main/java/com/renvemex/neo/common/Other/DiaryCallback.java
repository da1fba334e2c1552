/*
 * Delivers one loaded diary bean, or a failure with a flag and a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.DiaryBean;

public interface DiaryCallback {
    void onDiaryLoaded(DiaryBean diaryBean);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
