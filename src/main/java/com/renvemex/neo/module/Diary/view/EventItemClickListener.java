/*
 * Turns a tap on a row of the event list into DiaryEventChooseActivity.finishWithEvent for that
 * row's event.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import com.renvemex.neo.module.Diary.model.EventBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tapped event row chooses that event.
 */
class EventItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DiaryEventChooseActivity activity;

    EventItemClickListener(DiaryEventChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EventBean event = (EventBean) adapter.getItem(position);
        // getItem can give null for a position with no item; skipping it keeps null meaning "no
        // event", which only the footer row sends.
        if (event != null) {
            activity.finishWithEvent(event);
        }
    }
}
