/*
 * Paging callback that passes false to requestData, the method a refresh calls with true, so this
 * call asks for the following page rather than the first.
 */
package com.renvemex.neo.module.Diary.view;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Reaching the end of the event list asks for the next page.
 */
class EventLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final DiaryEventChooseActivity activity;

    EventLoadMoreListener(DiaryEventChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.requestData(false);
    }
}
