/*
 * Carries a list of log entries, each a map with string keys. The list starts empty, and setLogs
 * swaps in the given list by reference, null included.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageLogsUtilsBean extends BaseBean {

    private List<Map<String,Object>> mLogs = new ArrayList<>();

    public List<Map<String, Object>> getLogs() {
        return mLogs;
    }

    public void setLogs(List<Map<String, Object>> logs) {
        mLogs = logs;
    }
}
