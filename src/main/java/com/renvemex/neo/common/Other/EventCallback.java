/*
 * Delivers one loaded event bean, or a failure with a flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Diary.model.EventBean;

public interface EventCallback {
    void onEventLoaded(EventBean eventBean);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
