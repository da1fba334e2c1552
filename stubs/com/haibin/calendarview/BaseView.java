/*
 * Stand-in for CalendarView's common base of the month and week views
 * (com.haibin.calendarview): the paints and cell sizes that the app's MonthView and WeekView
 * draw with, and the tap on a day, reported to the CalendarView.
 *   b  text of a day that cannot be picked (month grid)
 *   c  text of a day that can be picked
 *   h  scheme mark
 *   i  background of the selected day
 *   j  text of a day that cannot be picked (marked days, week row)
 *   k  text of the selected day
 *   p  cell height, q cell width, r text baseline within a cell
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    /**
     * These colors and the cell height below are fixed in this stub, unlike CalendarView, where
     * the paints and the cell height follow the CalendarView's theme attributes.
     */
    protected final Paint b = text(Color.parseColor("#BBBBBB"));
    protected final Paint c = text(Color.parseColor("#333333"));
    protected final Paint h = fill(Color.parseColor("#FFB300"));
    protected final Paint i = fill(Color.parseColor("#FFB300"));
    protected final Paint j = text(Color.parseColor("#BBBBBB"));
    protected final Paint k = text(Color.WHITE);
    protected int p;
    protected int q;
    protected float r;

    CalendarView owner;
    /** The days drawn, in cell order; null for an empty cell. */
    final List<Calendar> days = new ArrayList<>();
    private float downX, downY;

    protected BaseView(Context context) {
        super(context);
        p = (int) (50 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = c.getFontMetrics();
        r = p / 2f - (fm.ascent + fm.descent) / 2f;
    }

    private Paint text(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getContextDensity());
        return paint;
    }

    private Paint fill(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    private float getContextDensity() {
        return getResources().getDisplayMetrics().scaledDensity;
    }

    /** Whether the day can be picked, i.e. the CalendarView's intercept listener lets it be. */
    protected boolean e(Calendar calendar) {
        return owner == null || !owner.intercepts(calendar);
    }

    boolean isSelected(Calendar calendar) {
        return owner != null && owner.selected == calendar;
    }

    @Override
    protected void onSizeChanged(int w, int hh, int oldw, int oldh) {
        super.onSizeChanged(w, hh, oldw, oldh);
        q = w / 7;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop && q > 0) {
                    int index = (int) (downY / p) * 7 + Math.min(6, (int) (downX / q));
                    if (index >= 0 && index < days.size() && days.get(index) != null && owner != null) {
                        owner.onDayClick(days.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
