// Stand-in for RCLayout's RCImageView (com.gcssloop.widget): an ImageView cut to rounded corners or a circle,
// with an optional stroke along the outline. Written from the app's callers.
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RCImageView extends ImageView {

    private final RoundClip clip;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clip = new RoundClip(context, attrs);
    }

    public void setRadius(int radius) {
        clip.setRadius(radius);
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        clip.strokeWidth = strokeWidth;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!clip.active()) {
            super.draw(canvas);
            return;
        }
        int layer = clip.beginClip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        clip.endClip(canvas, layer, getWidth(), getHeight());
    }
}
