/*
 * Buffers page-view and ad-click events as maps, saves the whole buffer as JSON to a
 * SharedPreferences file after each event, and uploads it through ApiRequests once it holds more
 * than ten entries. A single lazily created instance keeps the cached buffer and lastPage, so
 * every event, view or click, records the page logged before it as traceReferer. Stored events are
 * cleared only when the upload listener fires.
 */
package com.renvemex.neo.util;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.PageLogsUtilsBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PageLogger {

    private static class SingletonHolder {
        private static final PageLogger instance = new PageLogger();
    }

    private PageLogger() {}

    public static PageLogger getInstance() {
        return PageLogger.SingletonHolder.instance;
    }

    // 缓存
    private SharedPreferencesUtils getPrefs() {
        return SharedPreferencesUtils.newInstance("KEY_PAGE_LOGS_FILE");
    }

    /**
     * 缓存读写
     */
    private PageLogsUtilsBean logsBean;

    /**
     * Returns the in-memory buffer and reads storage only while that buffer is null. An empty
     * value or unparsable JSON returns null and leaves the cache unset, so the next call reads
     * storage again.
     */
    public PageLogsUtilsBean loadLogsBean() {
        if (logsBean == null) {
            String logsBeanJson = getPrefs().get("KEY_PAGE_LOGS_BEAN", "");
            if (TextUtils.isEmpty(logsBeanJson)) {
                return null;
            }

            try {
                logsBean = new Gson().fromJson(logsBeanJson, PageLogsUtilsBean.class);
            } catch (Exception e) {
                return null;
            }
        }
        return logsBean;
    }

    public void clearLogs() {
        logsBean = null;
        // Clears the whole preferences file, not only the buffer key, and drops the in-memory
        // copy.
        getPrefs().clear();
    }

    private void saveLogsBean(PageLogsUtilsBean logsBean) {
        this.logsBean = logsBean;
        String logsBeanJson = new Gson().toJson(logsBean);
        getPrefs().save("KEY_PAGE_LOGS_BEAN", logsBeanJson);
    }

    private void appendLog(Map<String, Object> log, BasePresenter presenter) {
        logsBean = loadLogsBean();
        if (logsBean == null) {
            logsBean = new PageLogsUtilsBean();
        }
        logsBean.getLogs().add(log);
        int maxAutoSaveCount = 10;
        // 上传
        if (logsBean.getLogs().size() > maxAutoSaveCount) {
            saveLogsBean(logsBean);
            HashMap<String, Object> param = new HashMap<>();
            param.put("logs", logsBean.getLogs());
            param.put("traceSource", "android");
            // With a null presenter nothing is sent and the buffer keeps growing. Each later
            // append that has a presenter retries the upload with every stored entry.
            if (presenter != null) {
                ApiRequests.uploadPageLogs(param, presenter, new SimpleListener() {
                    @Override
                    public void onResult() {
                        clearLogs();
                    }
                });
            }
        }else {
            saveLogsBean(logsBean);
        }
    }

    private String lastPage;

    private void logClick(String option, String id, String page, BasePresenter presenter) {

        Map<String, String> actionOptions = new ArrayMap<>();
        actionOptions.put("id", id);
        actionOptions.put("option", option);


        // Milliseconds since the epoch, stored as a string.
        String timestamp = String.valueOf(new Date().getTime());

        Map<String, Object> log = new ArrayMap<>();
        log.put("actionOptions", actionOptions);
        log.put("actionType", "click");
        log.put("tracePage", page);
        log.put("timestamp", timestamp);
        if (!TextUtils.isEmpty(lastPage)) {
            log.put("traceReferer", lastPage);
        }

        // Updated only after the referer has been read, so the next event sees this page as its
        // referer.
        lastPage = page;

        appendLog(log, presenter);



    }

    // 点击新的FeedsAd
    public void logAdFeedsClick(String id, String page, BasePresenter presenter) {
        logClick("AdFeeds", id, page, presenter);
    }

    // 点击新的BannerAd
    public void logAdBannerClick(String id, String page, BasePresenter presenter) {
        logClick("AdBanner", id, page, presenter);
    }

    // 点击新的WalkThroughAd
    public void logAdWalkThroughClick(String id, String page, BasePresenter presenter) {
        logClick("AdWalkThough", id, page, presenter);
    }

    // 页面浏览
    public void logPageView(String page, BasePresenter presenter) {
        String timestamp = String.valueOf(new Date().getTime());
        Map<String, Object> log = new ArrayMap<>();
        log.put("tracePage", page);
        log.put("timestamp", timestamp);
        log.put("type", "page");
        if (!TextUtils.isEmpty(lastPage)) {
            log.put("traceReferer", lastPage);
        }
        lastPage = page;

        appendLog(log, presenter);
    }
}
