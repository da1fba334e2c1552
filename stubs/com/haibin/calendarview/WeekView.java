/*
 * Stand-in for CalendarView's WeekView (com.haibin.calendarview.WeekView): one week, Sunday to
 * Saturday, in a row. The app's subclass draws each cell through the hooks: n() before a pass,
 * t() for the selected day (true: draw its scheme mark too), s() for a scheme day, u() for the
 * day's text.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Before each drawing pass. */
    protected abstract void n();

    protected abstract void s(Canvas canvas, Calendar calendar, int x);

    protected abstract boolean t(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void u(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        n();
        for (int index = 0; index < days.size(); index++) {
            Calendar day = days.get(index);
            // Cells here always run Sunday first; the library can also start the week on Monday or
            // Saturday, as the app sets it.
            int x = index * q;
            boolean selected = isSelected(day);
            boolean drawScheme = !selected || t(canvas, day, x, day.scheme);
            if (day.scheme && drawScheme) s(canvas, day, x);
            u(canvas, day, x, day.scheme, selected);
        }
    }
}
