/*
 * Passes back the loaded diary user tag beans with a metadata bean, or a failure with a
 * blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserTagBean;

import java.util.List;

public interface CalendarItemCallback {
    void onCalendarItemsLoaded(List<DiaryUserTagBean> diaryUserTagBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
