// Stand-in for RCLayout's RCRelativeLayout (com.gcssloop.widget): a RelativeLayout whose children (and, with
// clip_background, its background) are cut to rounded corners or a circle, with an optional stroke along the
// outline. Written from the app's callers.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Touches are not filtered here: the library's layout drops a touch that starts outside its
 * rounded area, while this stub passes every touch on to its children.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final RoundClip clip;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clip = new RoundClip(context, attrs);
        setWillNotDraw(false);
    }

    public void setRadius(int radius) {
        clip.setRadius(radius);
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        clip.setCorner(0, radius);
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        clip.setCorner(1, radius);
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        clip.setCorner(2, radius);
        invalidate();
    }

    public void setBottomLeftRadius(int radius) {
        clip.setCorner(3, radius);
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        clip.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (clip.clipBackground) {
            canvas.save();
            canvas.clipPath(clip.path(getWidth(), getHeight()));
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!clip.active()) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = clip.beginClip(canvas, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        clip.endClip(canvas, layer, getWidth(), getHeight());
    }
}
