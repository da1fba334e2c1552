/*
 * Image view styled entirely in code as a round floating button. Its constructor reads one color
 * attribute, paints an oval background with it, shows the icon centered and unscaled, and raises
 * the view with an elevation.
 */
package com.renvemex.basic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

/**
 * 悬浮按钮：圆形背景（basic_ui_fab_color，默认白色）带投影，中间显示 android:src 的图标
 */
public class CustomFloatActionButton extends AppCompatImageView {

    public CustomFloatActionButton(Context context) {
        this(context, null);
    }

    public CustomFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFloatActionButton, defStyleAttr, 0);
        int color = a.getColor(R.styleable.CustomFloatActionButton_basic_ui_fab_color, Color.WHITE);
        a.recycle();

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        setBackground(background);
        setScaleType(ScaleType.CENTER);
        setClickable(true);
        // 4dp converted to pixels, so at density 2.0 the elevation is 8px. The shadow follows the
        // outline of the oval background, which makes it round.
        ViewCompat.setElevation(this, 4 * context.getResources().getDisplayMetrics().density);
    }
}
