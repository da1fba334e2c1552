/*
 * Delivers one loaded calendar bean, or a failure with a blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.CalendarBean;

public interface CalendarCallback {
    void onCalendarLoaded(CalendarBean calendarBean);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
