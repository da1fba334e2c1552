/*
 * Connects the diary book request to HomeFragment: a loaded list goes to showDiaries, and a
 * failure goes to hideDiaries.
 */
package com.renvemex.neo.module.Home.view;

import com.renvemex.neo.common.Other.DiaryBookNewListCallback;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;

import java.util.List;

/**
 * Shows the diary books picked for the home header; a failed request hides the diary row. Nothing
 * is done once the fragment has left its activity.
 */
class DiaryCallback implements DiaryBookNewListCallback {
    final HomeFragment fragment;

    DiaryCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDiaryBooksLoaded(List<DiaryBookNewBean> diaryBookNewBeanList) {
        // An empty list is still passed to showDiaries; only a failed request hides the row.
        if (fragment.isAdded()) fragment.showDiaries(diaryBookNewBeanList);
    }

    @Override
    public void onRequestFailed() {
        if (fragment.isAdded()) fragment.hideDiaries();
    }
}
