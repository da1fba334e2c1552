/*
 * Reports which integer index was selected to the implementing caller.
 */
package com.renvemex.neo.common.Other;

public interface IndexCallback {
    void onIndexSelected(int index);
}
