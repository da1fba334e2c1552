/*
 * Signals either an empty result or a failure with a flag and a message.
 */
package com.renvemex.neo.common.Other;

public interface EmptyActionCallback {
    void onEmpty();
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
