/*
 * E is the payload passed to onSuccess and R the whole response, so a success handler can read
 * both the data and the other response fields.
 */
package com.renvemex.neo.http;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;

/**
 * What a server call reports, on the main thread: onStart, then onSuccess (status 200) or onFailed
 * (another status, with the server's message) or onError (the request itself failed), then
 * onFinish.
 */
public interface RequestListener<E, R> {
    void onStart();

    void onSuccess(int code, E result, R response);

    void onFailed(int code, String msg);

    void onError(ExceptionHandle e);

    void onFinish();
}
