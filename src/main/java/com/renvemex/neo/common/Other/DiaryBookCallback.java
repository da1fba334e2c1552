/*
 * Delivers one diary book bean, or a failure with a blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.DiaryBookBean;

public interface DiaryBookCallback {
    void onDiaryBookLoaded(DiaryBookBean diaryBookBean);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
