/*
 * Delivers a list of DiaryBookNewBean items with no metadata; a failure is signalled without
 * arguments.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;

import java.util.List;

public interface DiaryBookNewListCallback {
    void onDiaryBooksLoaded(List<DiaryBookNewBean> diaryBookNewBeanList);
    void onRequestFailed();
}
