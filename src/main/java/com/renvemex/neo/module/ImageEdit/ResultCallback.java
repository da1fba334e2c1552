/*
 * Reports the result of generating a bitmap: the bitmap on success, or the exception on failure.
 */
package com.renvemex.neo.module.ImageEdit;

import android.graphics.Bitmap;

public interface ResultCallback {
    /**
     * 给出生成后的Bitmap
     */
    void onSuccess(Bitmap bitmap);

    /**
     * 发生异常时回调
     */
    void onFailure(Exception exception);
}
