/*
 * Image view sized from a width and height passed in by code instead of from its drawable;
 * setWidthAndHeight stores them and asks for a new layout.
 */
package com.renvemex.basic.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 按图片原始宽高比显示的图片：宽占满可用宽度，高 = 宽 * 原始高 / 原始宽。
 * 例如原图 1080x720、可用宽 540 时高为 360。未设置宽高（或为 0）时按普通 ImageView 测量。
 */
public class CustomResizableImageView extends AppCompatImageView {

    private int imageWidth;

    private int imageHeight;

    public CustomResizableImageView(Context context) {
        super(context);
    }

    public CustomResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置图片的原始宽高
     */
    public void setWidthAndHeight(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The long product avoids overflow. The width is the spec size, whatever the spec mode.
        int height = (int) ((long) width * imageHeight / imageWidth);
        // Set directly without calling super, so once both values are positive the drawable's own
        // size plays no part.
        setMeasuredDimension(width, height);
    }
}
