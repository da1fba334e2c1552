/*
 * Passes a single received string to the implementing caller.
 */
package com.renvemex.neo.common.Other;

public interface StringCallback {
    void onStringReceived(String string);
}
