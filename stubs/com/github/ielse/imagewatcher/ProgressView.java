// Stand-in for ProgressView of the ImageWatcher library (com.github.ielse.imagewatcher): a turning
// arc that shows a picture is loading. c() starts it and d() stops it (the names the app calls).
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private boolean running;
    private float angle;

    public ProgressView(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        size = (int) (40 * dp);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * dp);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    /** Starts turning. */
    public void c() {
        running = true;
        invalidate();
    }

    /** Stops turning. */
    public void d() {
        running = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, size - inset, size - inset, angle, 270, false, paint);
        if (running) {
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
