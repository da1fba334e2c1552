/*
 * Stand-in for CalendarView's MonthView (com.haibin.calendarview.MonthView): a month laid out
 * in weeks from Sunday, one cell per day. The app's subclass draws each cell through the hooks:
 * o() before a pass, n(x, y) as each cell starts, t() for the selected day (true: draw its
 * scheme mark too), s() for a scheme day, u() for the day's text.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    /** Before each drawing pass. */
    protected abstract void o();

    /** As the cell at x, y starts. */
    protected abstract void n(int x, int y);

    protected abstract void s(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract boolean t(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    int rows() {
        return (days.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * p);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        o();
        for (int index = 0; index < days.size(); index++) {
            Calendar day = days.get(index);
            if (day == null) continue;
            // Columns here always put Sunday first; the library itself lets the app start the week
            // on Monday or Saturday as well.
            int x = (index % 7) * q;
            int y = (index / 7) * p;
            n(x, y);
            boolean selected = isSelected(day);
            boolean drawScheme = !selected || t(canvas, day, x, y, day.scheme);
            if (day.scheme && drawScheme) s(canvas, day, x, y);
            u(canvas, day, x, y, day.scheme, selected);
        }
    }
}
