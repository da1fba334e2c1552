// Part of the stand-in for RCLayout (com.gcssloop.widget): the rounded outline shared by RCImageView and
// RCRelativeLayout. Corner radii and stroke come from setRadius/setStrokeWidth or from the layout attributes
// round_corner, round_corner_top_left, round_corner_top_right, round_corner_bottom_left,
// round_corner_bottom_right, round_as_circle, stroke_width, stroke_color and clip_background, when the app
// declares them.
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

class RoundClip {

    private final float[] radii = new float[8];
    boolean roundAsCircle;
    boolean clipBackground;
    int strokeWidth;
    int strokeColor = Color.WHITE;

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RoundClip(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        int corner = dimension(context, attrs, "round_corner", 0);
        int[] corners = {
                dimension(context, attrs, "round_corner_top_left", corner),
                dimension(context, attrs, "round_corner_top_right", corner),
                dimension(context, attrs, "round_corner_bottom_right", corner),
                dimension(context, attrs, "round_corner_bottom_left", corner)};
        for (int i = 0; i < 4; i++) setCorner(i, corners[i]);
        roundAsCircle = read(context, attrs, "round_as_circle", false, a -> a.getBoolean(0, false));
        clipBackground = read(context, attrs, "clip_background", false, a -> a.getBoolean(0, false));
        strokeWidth = dimension(context, attrs, "stroke_width", 0);
        strokeColor = read(context, attrs, "stroke_color", Color.WHITE, a -> a.getColor(0, Color.WHITE));
    }

    private interface Reader<V> {
        V get(TypedArray a);
    }

    /** Reads one attribute, looked up by name among the app's declared attributes. */
    private static <V> V read(Context context, AttributeSet attrs, String name, V defValue, Reader<V> reader) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return defValue;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        try {
            return reader.get(a);
        } finally {
            a.recycle();
        }
    }

    private static int dimension(Context context, AttributeSet attrs, String name, int defValue) {
        return read(context, attrs, name, defValue, a -> a.getDimensionPixelSize(0, defValue));
    }

    void setRadius(int radius) {
        for (int i = 0; i < 4; i++) setCorner(i, radius);
    }

    /** Corner 0 top left, 1 top right, 2 bottom right, 3 bottom left. */
    void setCorner(int corner, int radius) {
        radii[2 * corner] = radii[2 * corner + 1] = radius;
    }

    /** Whether there is anything to cut or stroke. */
    boolean active() {
        if (roundAsCircle || strokeWidth > 0) return true;
        for (float r : radii) if (r > 0) return true;
        return false;
    }

    /** The outline for a view of this size. */
    Path path(int width, int height) {
        path.reset();
        rect.set(0, 0, width, height);
        if (roundAsCircle) {
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
        return path;
    }

    /** Starts drawing that will be cut to the outline by {@link #endClip}; returns the layer to restore. */
    int beginClip(Canvas canvas, int width, int height) {
        rect.set(0, 0, width, height);
        return canvas.saveLayer(rect, null);
    }

    /** Clears what lies outside the outline, restores the layer and draws the stroke. */
    void endClip(Canvas canvas, int layer, int width, int height) {
        Path outline = path(width, height);
        outline.setFillType(Path.FillType.INVERSE_WINDING);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawPath(outline, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
        outline.setFillType(Path.FillType.WINDING);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setColor(strokeColor);
            canvas.save();
            canvas.clipPath(outline);
            canvas.drawPath(outline, paint);
            canvas.restore();
        }
    }
}
