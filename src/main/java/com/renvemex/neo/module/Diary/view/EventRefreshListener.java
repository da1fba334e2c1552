/*
 * Refresh callback that calls requestData with true, the flag the load-more listener passes as
 * false, so loading restarts at the first page.
 */
package com.renvemex.neo.module.Diary.view;

import com.renvemex.neo.util.RefreshHelper;

/**
 * A pull to refresh reloads the event list from the first page.
 */
class EventRefreshListener implements RefreshHelper.OnRefreshCallback {
    final DiaryEventChooseActivity activity;

    EventRefreshListener(DiaryEventChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestData(true);
    }
}
