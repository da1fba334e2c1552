/*
 * Passes one received message string to the implementing caller.
 */
package com.renvemex.neo.common.Other;

public interface MessageCallback {
    void onMessageReceived(String message);
}
