/*
 * Delivers a list of task beans, or a failure with a flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.TaskBean;

import java.util.List;

public interface TaskListCallback {
    void onTasksLoaded(List<TaskBean> taskBeans);

    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
