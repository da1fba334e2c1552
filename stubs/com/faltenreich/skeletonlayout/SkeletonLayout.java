// Stand-in for SkeletonLayout of the SkeletonLayout library (com.faltenreich.skeletonlayout): a frame
// that, while its skeleton shows, draws a grey rounded block over the place of each leaf view it
// holds instead of the views themselves. c() shows the skeleton and b() the original views (the
// names the app calls; showSkeleton and showOriginal).
package com.faltenreich.skeletonlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SkeletonLayout extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private boolean skeleton;

    public SkeletonLayout(Context context) {
        this(context, null);
    }

    public SkeletonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0xFFE1E1E1);
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    /** Shows the skeleton in place of the views. */
    public void c() {
        skeleton = true;
        invalidate();
    }

    /** Shows the views again. */
    public void b() {
        skeleton = false;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (skeleton) {
            // Only plain, still blocks are drawn; the library's layout animates a shimmer across
            // its mask by default, which this stub never does.
            drawMasks(this, canvas, 0, 0);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    private void drawMasks(ViewGroup group, Canvas canvas, float dx, float dy) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            float left = dx + child.getLeft() - group.getScrollX();
            float top = dy + child.getTop() - group.getScrollY();
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                drawMasks((ViewGroup) child, canvas, left, top);
            } else {
                canvas.drawRoundRect(left, top, left + child.getWidth(), top + child.getHeight(),
                        cornerRadius, cornerRadius, maskPaint);
            }
        }
    }
}
