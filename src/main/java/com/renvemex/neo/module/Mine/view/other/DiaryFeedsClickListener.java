/*
 * Keeps its header and reaches that header's fields through package access. On click, the diary
 * text is highlighted before the optional listener is called.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.view.View;

/**
 * Click on the diary button of the feeds header: highlights it and tells the header's listener, if
 * one is set.
 */
class DiaryFeedsClickListener implements View.OnClickListener {
    final HomepageFeedsHeaderView view;

    DiaryFeedsClickListener(HomepageFeedsHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.highlightText(view.diaryText);
        if (view.listener != null) {
            view.listener.onDiaryClick();
        }
    }
}
