/*
 * Draws the day cells of a MonthView calendar. Each cell can get a light grey dot near its bottom,
 * a circle of calendarSelectRadius centred in the cell, and the day number in one of several
 * inherited paints. The dot paint and its sizes are set once in the constructor, while the circle
 * radius is read from resources in o.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;
import com.mob.tools.utils.m;

public class DiaryMonthView extends MonthView {

    private Paint dotPaint = new Paint();
    private int selectRadius;
    private int dotOffset;
    private float dotRadius;

    public DiaryMonthView(Context context) {
        super(context);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);

        dotOffset = m.d(getContext(), 3);
        dotRadius = m.d(context,2);
    }

    @Override
    protected void o() {
        selectRadius = (int) ResUtils.getDimens(R.dimen.calendarSelectRadius);
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void s(Canvas canvas, Calendar calendar, int x, int y) {
        // The colour is set again on every call to the same fixed grey, so dotPaint carries no
        // state from one day to the next.
        dotPaint.setColor(Color.parseColor("#D8D8D8"));
        int cx = x + q / 2;
        // The dot is centred at x + q / 2 and sits two dotOffsets above y + p.
        int cy = y + p - dotOffset * 2;
        canvas.drawCircle(cx, cy, dotRadius, dotPaint);
    }

    @Override
    protected void n(int w, int h) {

    }

    @Override
    protected boolean t(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        canvas.drawCircle(cx, cy, selectRadius, i);
        return true;
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = r + y;
        int cx = x + q / 2;
        boolean highlighted = e(calendar);
        // Selection takes priority over the scheme: a selected day always uses k. Otherwise
        // e(calendar) switches the paint to c, and if e is false the scheme flag picks j over b.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    highlighted ? c : j);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    highlighted ? c : b);
        }
    }
}
