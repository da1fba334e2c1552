/*
 * Custom-drawn progress bar. It reads max, progress, two colors and a corner radius from XML once
 * and keeps them in fields. onDraw paints a full-width track and then a partial bar with the same
 * rounded shape, reusing one RectF for both.
 */
package com.renvemex.basic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角横向进度条：底色铺满，进度色从左画到 progress / max 处
 */
public class CustomHorizontalProgressBar extends View {

    private int max;

    private int progress;

    private float radius;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF rect = new RectF();

    public CustomHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomHorizontalProgressBar, defStyleAttr, 0);
        max = a.getInt(R.styleable.CustomHorizontalProgressBar_basic_ui_progress_max, 100);
        progress = a.getInt(R.styleable.CustomHorizontalProgressBar_basic_ui_progress, 0);
        progressPaint.setColor(a.getColor(R.styleable.CustomHorizontalProgressBar_basic_ui_progress_color, Color.parseColor("#FFD100")));
        backgroundPaint.setColor(a.getColor(R.styleable.CustomHorizontalProgressBar_basic_ui_progress_background_color, Color.parseColor("#F2F2F2")));
        // -1 marks the radius as unset, and onDraw turns that into half the content height, which
        // gives fully rounded ends.
        radius = a.getDimension(R.styleable.CustomHorizontalProgressBar_basic_ui_progress_radius, -1);
        a.recycle();
    }

    /**
     * 设置进度，超出 0 到 max 时取边界值
     */
    public void setProgress(int progress) {
        // Clamped against the current max: with max 100, setProgress(150) stores 100 and
        // setProgress(-5) stores 0. The XML value read in the constructor is stored as given.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // There is nothing to draw when the padding leaves no content area.
        if (right <= left || bottom <= top) return;

        float r = radius >= 0 ? radius : (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, r, r, backgroundPaint);

        // Testing max > 0 also guards the division below.
        if (max > 0 && progress > 0) {
            // Float arithmetic over the content width: with no padding, width 200, progress 30 and
            // max 100, the bar ends at x=60. The rect still holds the track's other edges, so only
            // its right edge changes.
            rect.right = left + (right - left) * progress / max;
            canvas.drawRoundRect(rect, r, r, progressPaint);
        }
    }
}
