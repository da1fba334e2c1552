/*
 * Pairs a thumbnail bitmap with a key string and a selection flag, which FilterThumbAdapter shows
 * as the picture, the label and the selected marker of one row.
 */
package com.renvemex.neo.module.ImageEdit.filter;

import android.graphics.Bitmap;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class FilterItem extends BaseBean {

    /**
     * The key is also the text written into the row's label.
     */
    private String key;
    private boolean isSelected;
    private Bitmap bitmap;

    public FilterItem(String key, Bitmap bitmap, boolean isSelected) {
        this.key = key;
        this.bitmap = bitmap;
        this.isSelected = isSelected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
