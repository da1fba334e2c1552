/*
 * Callback with two outcomes; a failure carries a network flag and a message for the user.
 */
package com.renvemex.basic.utils.listener;

/**
 * 成功 / 失败回调
 */
public interface SuccessFailedListener {

    void onSuccess();

    /**
     * @param isNetworkError 是否为网络问题（可重试）
     * @param msg 失败提示
     */
    void onFailed(boolean isNetworkError, String msg);
}
