// Stand-in for IndicatorView of the BannerViewPager library (com.zhpan.bannerview): a row of one
// mark per page, circles or rounded bars, the current page's mark in the checked color and width.
// The banner sets its look and count; it may sit inside the banner or elsewhere in the app's layout.
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    public static final int STYLE_CIRCLE = 0;

    private int style;
    private int normalColor;
    private int checkedColor;
    private int normalWidth;
    private int checkedWidth;
    private int height;
    private int gap;
    private int count;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the look: STYLE_CIRCLE or rounded bars, colors, mark widths, bar height, gap. */
    public void setLook(int style, int normalColor, int checkedColor, int normalWidth, int checkedWidth, int height, int gap) {
        this.style = style;
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        this.height = height;
        this.gap = gap;
        requestLayout();
        invalidate();
    }

    /** Shows count marks with the one at current checked. */
    public void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    private int markHeight() {
        return style == STYLE_CIRCLE ? Math.max(normalWidth, checkedWidth) : height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count == 0 ? 0 : (count - 1) * (normalWidth + gap) + checkedWidth;
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                markHeight() + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float centerY = getPaddingTop() + markHeight() / 2f;
        for (int i = 0; i < count; i++) {
            boolean checked = i == current;
            int w = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            if (style == STYLE_CIRCLE) {
                canvas.drawCircle(x + w / 2f, centerY, w / 2f, paint);
            } else {
                rect.set(x, centerY - height / 2f, x + w, centerY + height / 2f);
                canvas.drawRoundRect(rect, height / 2f, height / 2f, paint);
            }
            x += w + gap;
        }
    }
}
