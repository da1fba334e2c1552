/*
 * Describes a poster by a width, a height and two file references, one plain and one watermarked.
 * Width and height stay 0 until they are set.
 */
package com.renvemex.neo.common.Bean;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

// 海报
public class PosterBean extends BaseBean {
    private int width = 0;
    private int height = 0;

    private String file;
    private String waterMarkFile;

    public String getFile() {
        return file;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to file. For
        // example, with waterMarkFile "a.png" and file "b.png", the result is "a.png".
        if (!TextUtils.isEmpty(waterMarkFile)) { // 水印
            return waterMarkFile;
        } else {
            return file;
        }
    }

    public String getWaterMarkFile() {
        return waterMarkFile;
    }

    public int getWidth() {
        return width;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWaterMarkFile(String waterMarkFile) {
        this.waterMarkFile = waterMarkFile;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
