/*
 * Callback pair that reports the TaskBean chosen, and reports a success flag with a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.TaskBean;

public interface TaskListener {
    void onTaskSelected(TaskBean selectedTask);
    void onResult(boolean success, String msg);
}
