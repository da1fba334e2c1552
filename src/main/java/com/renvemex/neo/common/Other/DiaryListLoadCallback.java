/*
 * Delivers a plain list of diary beans with no metadata; failure takes no arguments.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.DiaryBean;

import java.util.List;

public interface DiaryListLoadCallback {
    void onDiariesLoaded(List<DiaryBean> diaryList);
    void onRequestFailed();
}
