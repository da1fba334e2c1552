/*
 * A one-shot timer job that hands the chosen event back to whoever started
 * DiaryEventChooseActivity. It keeps the screen and the event together and does all its work
 * inside one block posted to the UI thread, so it can be scheduled on any Timer.
 */
package com.renvemex.neo.module.Diary.view;

import android.app.Activity;
import android.content.Intent;

import com.renvemex.neo.module.Diary.model.EventBean;

import java.util.TimerTask;

/**
 * Returns the chosen event (null for none) in the "event" extra of the result and closes the
 * choose screen. The timer runs it on its own thread, so the work is handed to the main thread.
 */
class ChooseEventTask extends TimerTask {
    final DiaryEventChooseActivity activity;
    final EventBean event;

    ChooseEventTask(DiaryEventChooseActivity activity, EventBean event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            // The timer can fire after the screen has started closing or is gone; setting a result
            // or finishing it again is then skipped.
            if (activity.isFinishing() || activity.isDestroyed()) return;

            Intent data = new Intent();
            data.putExtra("event", event);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }
}
