/*
 * Passes null to finishWithEvent; in the result sent back, a null event is the value that means
 * none was picked.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

/**
 * The row below the events stands for "no event": tapping it clears the choice and returns
 * without an event.
 */
class FooterClickListener implements View.OnClickListener {
    final DiaryEventChooseActivity activity;

    FooterClickListener(DiaryEventChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithEvent(null);
    }
}
