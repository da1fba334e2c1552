/*
 * Callback that gets a code with typed data on success, or a bare failure signal.
 */
package com.renvemex.neo.http;

public interface CacheListener<E> {
    void onSuccess(int code, E data);

    void onFailed();
}
