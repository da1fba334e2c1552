/*
 * Draws a week row for the CalendarView library's WeekView through the overridden methods n, s, t
 * and u: s paints a small light-gray dot, t paints a circle of circleRadius, and u draws the day
 * number. The constructor prepares dotPaint and sets the dot sizes from m.d; n reads circleRadius
 * from a dimension resource and puts paint h in stroke style.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;
import com.mob.tools.utils.m;

public class DiaryWeekView extends WeekView {
    public DiaryWeekView(Context context) {
        super(context);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setTextAlign(Paint.Align.CENTER);
        dotOffset = m.d(getContext(), 3);
        dotRadius = m.d(context, 2);
    }

    private Paint dotPaint;
    private float dotRadius;
    private int dotOffset;
    private int circleRadius;

    @Override
    protected void n() {
        circleRadius = (int) ResUtils.getDimens(R.dimen.circle_radius);
        h.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void s(Canvas canvas, Calendar calendar, int x) {
        dotPaint.setColor(Color.parseColor("#D8D8D8"));
        // The center is x plus half of q horizontally and p minus two dotOffsets vertically; the
        // color is set again on the shared dotPaint on every call.
        canvas.drawCircle(x + q / 2, p - 2 * dotOffset, dotRadius, dotPaint);
    }

    @Override
    protected boolean t(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Centered at x plus half of q and at half of p, drawn with paint i; the method always
        // returns true.
        canvas.drawCircle(x + q / 2, p / 2, circleRadius, i);
        return true;
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + q / 2;
        float top = r;
        boolean isInRange = e(calendar);
        // Selected days always use paint k; otherwise e(calendar) picks c when true and j when
        // false, the same in both remaining branches.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, isInRange ? c : j);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, top, isInRange ? c : j);
        }
    }

}
