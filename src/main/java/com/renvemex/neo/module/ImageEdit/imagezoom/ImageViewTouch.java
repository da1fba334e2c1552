/*
 * Adds gestures to ImageViewTouchBase through two Android detectors, calling its zoomTo, getScale
 * and scrollBy: a ScaleGestureDetector handles pinches and a GestureDetector handles drags and
 * double taps. onTouchEvent feeds every event to both detectors. The listeners read the three
 * enable flags at the moment a gesture fires, so a setter takes effect from the next event on.
 */
package com.renvemex.neo.module.ImageEdit.imagezoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase with gestures: pinch to zoom, drag to scroll a zoomed image, and double tap
 * to zoom in and back out. Each gesture can be switched off; with all three off the view does not
 * take touches, so they reach the views around it.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    private static final float DOUBLE_TAP_ZOOM = 2f;

    private boolean scaleEnabled = true;
    private boolean doubleTapEnabled = true;
    private boolean scrollEnabled = true;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) {
                    return false;
                }
                // The scale factor is relative to the previous event, so it is multiplied into the
                // current scale: at 1.5 with a factor of 1.1 the target is 1.65, centred on the
                // pinch focus.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scrolling only moves a zoomed image, and not while two fingers pinch.
                if (!scrollEnabled || e2.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                    return false;
                }
                // GestureDetector gives the distances as the old position minus the new one, so
                // they are negated to move the image with the finger.
                scrollBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapEnabled) {
                    return false;
                }
                // 未放大时放大到2倍，否则还原
                float target = getScale() > 1f ? 1f : DOUBLE_TAP_ZOOM;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setDoubleTapEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With every gesture off, ImageViewTouchBase's own handling decides and its result is
        // returned, instead of this method claiming the touch with true.
        if (!scaleEnabled && !doubleTapEnabled && !scrollEnabled) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, the scale detector first, so isInProgress is already up
        // to date when onScroll checks it; returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
