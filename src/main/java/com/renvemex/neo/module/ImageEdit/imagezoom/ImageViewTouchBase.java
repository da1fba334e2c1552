/*
 * Shows one drawable through a matrix built from two parts. The base matrix fits the drawable into
 * the padded view and is rebuilt on every new image, display type or layout change. The user
 * matrix holds the uniform zoom and pan that zoomTo and scrollBy change. After each user change,
 * keepInside pulls the image back to centred or edge-covering. applyMatrix then pushes the
 * combined matrix to the ImageView and tells the listener whenever the drawable's rect in the view
 * has changed.
 */
package com.renvemex.neo.module.ImageEdit.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that places its image with a matrix. The base matrix fits the image to the view
 * (by the display type); a second, user matrix holds the zoom and scroll on top of it. Whenever
 * the rect that the image covers in the view changes, the listener gets that rect.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    /**
     * How the image is placed before any zoom.
     */
    public enum DisplayType {
        // 等比缩放至完整显示在view中并居中
        FIT_TO_SCREEN
    }

    public interface OnBitmapRectChangeListener {
        /**
         * @param rect the image's rect in this view's coordinates
         */
        void onBitmapRectChange(RectF rect);
    }

    /**
     * Upper bound of the user zoom, as a multiple of the fitted size; zoomTo uses 1 as the lower
     * bound.
     */
    protected static final float MAX_ZOOM = 4f;

    private Matrix baseMatrix = new Matrix();
    /**
     * Only reset, postScale and postTranslate ever touch it, so it holds uniform scales and
     * translations only. That is what lets getScale read MSCALE_X as the zoom.
     */
    private Matrix userMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Last rect reported to the listener. It starts empty, so an apply without a drawable reports
     * nothing until an image has been shown.
     */
    private final RectF bitmapRect = new RectF();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    private OnBitmapRectChangeListener bitmapRectChangeListener;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ImageView uses the image matrix only with ScaleType.MATRIX; under any other scale type
        // the matrices here would not be drawn.
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnBitmapRectChangeListener(OnBitmapRectChangeListener listener) {
        this.bitmapRectChangeListener = listener;
    }

    /**
     * Resets the zoom and places the image again.
     */
    public void setDisplayType(DisplayType type) {
        // A null type keeps the current one, but the zoom is still reset.
        if (type != null) {
            this.displayType = type;
        }
        resetUserMatrix();
    }

    /**
     * Every new image (setImageBitmap and setImageResource included) starts unzoomed.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (userMatrix != null) {
            resetUserMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The base depends only on size and padding, so it is rebuilt when the bounds change; the
        // user zoom is left as it is.
        if (changed) {
            updateBaseMatrix();
        }
    }

    private void resetUserMatrix() {
        userMatrix.reset();
        updateBaseMatrix();
    }

    // 根据view与图片尺寸计算基础矩阵
    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // Before the first layout, or without an image, the base stays the identity; the guard
        // also keeps the divisions below away from zero.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float drawableWidth = drawable.getIntrinsicWidth();
            float drawableHeight = drawable.getIntrinsicHeight();
            if (displayType == DisplayType.FIT_TO_SCREEN) {
                // Example: a 1000x800 content area and a 2000x1000 image give min(0.5, 0.8) = 0.5.
                // That yields a 1000x500 image, moved down (800 - 500) / 2 = 150 plus the top
                // padding.
                float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate(getPaddingLeft() + (viewWidth - drawableWidth * scale) / 2f,
                        getPaddingTop() + (viewHeight - drawableHeight * scale) / 2f);
            }
        }
        applyMatrix();
    }

    /**
     * Shows base and user matrix together and reports the image rect if it moved.
     */
    protected void applyMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the base, so zoom pivots and scroll distances
        // are in view pixels, not image pixels.
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);

        Drawable drawable = getDrawable();
        RectF rect = new RectF();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.mapRect(rect);
        }
        // The comparison is exact, so any change, even a sub-pixel scroll, is reported.
        if (!rect.equals(bitmapRect)) {
            bitmapRect.set(rect);
            OnBitmapRectChangeListener listener = bitmapRectChangeListener;
            if (listener != null) {
                // The listener gets a copy, so changing it cannot alter bitmapRect.
                listener.onBitmapRectChange(new RectF(rect));
            }
        }
    }

    /**
     * The image's rect in this view's coordinates, zoom included.
     */
    public RectF getBitmapRect() {
        return new RectF(bitmapRect);
    }

    /**
     * The zoom on top of the fitted size: 1 is unzoomed.
     */
    public float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to the given scale (clamped to 1 .. MAX_ZOOM) around a point of the view.
     */
    protected void zoomTo(float scale, float centerX, float centerY) {
        // Example: at zoom 2, asking for 8 gives target 4 and factor 2. The zoom only ever moves
        // within 1..MAX_ZOOM from its reset value of 1, so getScale is never zero here.
        float target = Math.max(1f, Math.min(MAX_ZOOM, scale));
        float factor = target / getScale();
        userMatrix.postScale(factor, factor, centerX, centerY);
        // The correction is folded in before applying, so only the kept-inside position is ever
        // shown and reported.
        keepInside();
        applyMatrix();
    }

    /**
     * Moves the image by view pixels; keepInside then cancels any part of the move that would pull
     * an edge into the view.
     */
    protected void scrollBy(float dx, float dy) {
        userMatrix.postTranslate(dx, dy);
        keepInside();
        applyMatrix();
    }

    // 保持图片不离开view：比view小则居中，比view大则不留空白
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Built from the matrices rather than bitmapRect, because userMatrix has just changed and
        // has not been applied yet.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(userMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);

        float dx = 0;
        float dy = 0;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Example, no padding and content width 1000: a 600-wide rect at left 100 moves by 400 / 2
        // - 100 = 100, to 200..800. A 1500-wide rect at left 50 moves by -50. One at left -600
        // (right 900) moves by +100 to close the right gap.
        if (rect.width() <= right - left) {
            dx = left + (right - left - rect.width()) / 2f - rect.left;
        } else if (rect.left > left) {
            dx = left - rect.left;
        } else if (rect.right < right) {
            dx = right - rect.right;
        }
        if (rect.height() <= bottom - top) {
            dy = top + (bottom - top - rect.height()) / 2f - rect.top;
        } else if (rect.top > top) {
            dy = top - rect.top;
        } else if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }
        userMatrix.postTranslate(dx, dy);
    }
}
