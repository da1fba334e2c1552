/*
 * Receives diary load results: a loaded diary opens the diary book edit dialog 1000 ms later on
 * the UI thread, and a failed request does nothing.
 */
package com.renvemex.neo.module.Diary.view;

import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.DiaryCallback;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.util.DelayUtils;

class DiaryCreateCallback implements DiaryCallback {
    final DiaryCreateActivity activity;

    DiaryCreateCallback(DiaryCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiaryLoaded(DiaryBean diaryBean) {
        DelayUtils.runOnUiThreadDelayed(1000, () -> AppHelper.showDiaryBookEditDialog(diaryBean));
    }

    @Override
    public void onRequestFailed(boolean isNetError, String message) {

    }
}
