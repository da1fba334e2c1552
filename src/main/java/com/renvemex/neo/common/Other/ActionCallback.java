/*
 * Single no-argument hook that callers implement to react when an action fires.
 */
package com.renvemex.neo.common.Other;

public interface ActionCallback {
    void onAction();
}
