/*
 * Reports the success bean of a diary book change, or a failure with a blocking-view flag and a
 * message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.DiaryBookChangeSuccessBean;

public interface DiaryBookChangeCallback {
    void onDiaryBookChanged(DiaryBookChangeSuccessBean successBean);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
