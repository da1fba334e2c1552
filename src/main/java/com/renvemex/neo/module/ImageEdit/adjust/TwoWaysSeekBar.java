/*
 * A custom View that draws a horizontal track with a zero mark and a thumb, and turns horizontal
 * touches into a value. progress is the only state: setProgress clamps it and redraws, a drag maps
 * the finger's x to a rounded value through progressForX, and onDraw maps the value back to x
 * through xForProgress. Both mappings use the same track ends, so the thumb sits under the finger.
 * Sizes are fixed in dp and scaled by the screen density in the constructor.
 */
package com.renvemex.neo.module.ImageEdit.adjust;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar centred on zero: the middle of the track is 0, the left end -100 and the right end
 * 100. The part of the track between the middle and the thumb is highlighted, so the bar shows
 * which way the value goes. Only a drag by the user reports to the listener; setProgress does not.
 */
public class TwoWaysSeekBar extends View {

    /**
     * Doubles, so the mapping arithmetic below runs in floating point; progressForX still rounds
     * the result to whole numbers.
     */
    private static final double MIN = -100;
    private static final double MAX = 100;

    private static final int TRACK_COLOR = Color.parseColor("#66FFFFFF");
    private static final int PROGRESS_COLOR = Color.WHITE;
    private static final int THUMB_COLOR = Color.WHITE;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Computed once from the density as 9, 2 and 32 dp; at density 3 that is 27, 6 and 96 pixels.
     */
    private final float thumbRadius;
    private final float trackHeight;
    private final int defaultHeight;

    private double progress = 0;
    private OnSeekBarChangeListener listener;

    public TwoWaysSeekBar(Context context) {
        this(context, null);
    }

    public TwoWaysSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWaysSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 9 * density;
        trackHeight = 2 * density;
        defaultHeight = (int) (32 * density);

        trackPaint.setColor(TRACK_COLOR);
        trackPaint.setStrokeWidth(trackHeight);
        progressPaint.setColor(PROGRESS_COLOR);
        progressPaint.setStrokeWidth(trackHeight);
        thumbPaint.setColor(THUMB_COLOR);
    }

    public interface OnSeekBarChangeListener {
        /**
         * @param value the new value, -100 to 100, in whole steps
         */
        void onProgressChanged(TwoWaysSeekBar seekBar, double value);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Values outside -100 to 100 are clamped. The listener is not called.
     */
    public void setProgress(double progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    private static double clamp(double value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    /**
     * The track is inset by the thumb radius at both ends, so the thumb circle is never cut off at
     * -100 or 100.
     */
    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    // 进度对应的x坐标
    private float xForProgress(double value) {
        float start = trackStart();
        float end = trackEnd();
        // Linear map: with start 27 and end 1053, value 0 gives 27 + 100/200 × 1026 = 540, the
        // middle, and -100 gives 27.
        return (float) (start + (value - MIN) / (MAX - MIN) * (end - start));
    }

    // x坐标对应的进度（取整）
    private double progressForX(float x) {
        float start = trackStart();
        float end = trackEnd();
        // When the view is no wider than two thumb radii plus padding, the division below would be
        // by zero or a negative span, so 0 is returned.
        if (end <= start) {
            return 0;
        }
        double value = MIN + (x - start) / (end - start) * (MAX - MIN);
        // Rounding gives whole steps, and clamping covers a finger past either end: x = 1100 with
        // the numbers above gives about 109.2, which rounds to 109 and clamps to 100.
        return clamp(Math.round(value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is taken as offered; the height wants at least 32 dp plus room for the thumb and
        // padding, and resolveSize then honours an exact or at-most height from the parent.
        int wantedHeight = Math.max(defaultHeight, (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom());
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical centre of the padded area, so track and thumb stay centred even with
        // unequal top and bottom padding.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float zeroX = xForProgress(0);
        float thumbX = xForProgress(progress);

        // 轨道、中点刻度、中点到滑块的进度、滑块
        canvas.drawLine(trackStart(), centerY, trackEnd(), centerY, trackPaint);
        // The zero mark: a vertical line reaching 3 track heights above and below the centre,
        // drawn with the progress paint.
        canvas.drawLine(zeroX, centerY - 3 * trackHeight, zeroX, centerY + 3 * trackHeight, progressPaint);
        // Runs from zero to the thumb; for a negative value thumbX lies left of zeroX and the line
        // runs leftward.
        canvas.drawLine(zeroX, centerY, thumbX, centerY, progressPaint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false and takes no part in the gesture, so the touch goes
        // elsewhere.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the drag here instead of letting a scrolling parent or the bottom sheet
                // take it.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A tap without a drag already moves the thumb to the touch point.
                updateFromUser(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromUser(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    // Releases the hold on the parent taken on ACTION_DOWN.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        // Any other action, such as a second pointer going down, gets View's default handling.
        return super.onTouchEvent(event);
    }

    // 用户拖动：值变化时才通知
    private void updateFromUser(float x) {
        double value = progressForX(x);
        // Exact comparison works here because both values come out of rounding; without this
        // check, every move event within one step would call the listener again.
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        // Read into a local once, so the null test and the call use the same reference.
        OnSeekBarChangeListener myListener = listener;
        if (myListener != null) {
            myListener.onProgressChanged(this, value);
        }
    }
}
