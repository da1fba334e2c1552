/*
 * Stand-in for CalendarView (com.haibin.calendarview.CalendarView): a row of weekday names over
 * either the month on show (month mode) or one week of it (week mode, when its CalendarLayout
 * is shrunk). It marks the scheme days, lets a day be picked unless the intercept listener
 * refuses it, reports the pick, and moves to the next or previous month (or week).
 * The app's month and week views are named in the layout by the attributes month_view and
 * week_view (class names; the app declares both attributes).
 */
package com.haibin.calendarview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        /** True keeps the day from being picked. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        /** True when the whole month shows, false for one week. */
        void onViewChange(boolean isMonthView);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final FrameLayout holder;
    private final MonthView monthView;
    private final WeekView weekView;
    private final Map<String, Calendar> cells = new HashMap<>();
    private Map<String, Calendar> schemes = new HashMap<>();
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    /** First day of the month on show. */
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    /** Sunday of the week on show in week mode. */
    private final java.util.Calendar week = java.util.Calendar.getInstance();
    private boolean weekMode;
    Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnViewChangeListener viewChangeListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout weekBar = new LinearLayout(context);
        // The labels are fixed and weeks always start on Sunday in this stub, unlike CalendarView,
        // where the week bar and the first weekday can be set by attributes such as
        // week_start_with.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.parseColor("#999999"));
            weekBar.addView(label, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * density)));

        monthView = (MonthView) create(context, attrs, "month_view");
        weekView = (WeekView) create(context, attrs, "week_view");
        monthView.owner = this;
        weekView.owner = this;
        holder = new FrameLayout(context);
        holder.setClipChildren(true);
        holder.addView(monthView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.addView(weekView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(holder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        shown.set(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
        week.setTimeInMillis(today.getTimeInMillis());
        fill();
    }

    /** Makes the view whose class the attribute names. */
    private static View create(Context context, AttributeSet attrs, String attr) {
        int id = context.getResources().getIdentifier(attr, "attr", context.getPackageName());
        String name = null;
        if (id != 0 && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            name = a.getString(0);
            a.recycle();
        }
        if (name == null) throw new IllegalStateException("CalendarView needs the " + attr + " attribute");
        try {
            return (View) Class.forName(name).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("CalendarView cannot make " + name, e);
        }
    }

    /** The cell of a day: one Calendar per date, so a day picked twice is the same object. */
    private Calendar day(java.util.Calendar date) {
        Calendar day = new Calendar();
        day.setYear(date.get(java.util.Calendar.YEAR));
        day.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        day.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        String key = day.toString();
        Calendar cell = cells.get(key);
        if (cell == null) {
            cells.put(key, day);
            cell = day;
        }
        cell.scheme = schemes.containsKey(key);
        return cell;
    }

    /** Lays out the days of the month and of the week on show. */
    private void fill() {
        // The month grid holds only the month's own days after blank cells, and its row count
        // changes with the month, unlike CalendarView, which by default fills its rows with days
        // of the months before and after.
        monthView.days.clear();
        java.util.Calendar d = (java.util.Calendar) shown.clone();
        for (int blank = d.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY; blank > 0; blank--) {
            monthView.days.add(null);
        }
        int month = d.get(java.util.Calendar.MONTH);
        while (d.get(java.util.Calendar.MONTH) == month) {
            monthView.days.add(day(d));
            d.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }

        week.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - week.get(java.util.Calendar.DAY_OF_WEEK));
        weekView.days.clear();
        d = (java.util.Calendar) week.clone();
        for (int n = 0; n < 7; n++) {
            weekView.days.add(day(d));
            d.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        monthView.setVisibility(weekMode ? GONE : VISIBLE);
        weekView.setVisibility(weekMode ? VISIBLE : GONE);
        monthView.requestLayout();
        monthView.invalidate();
        weekView.invalidate();
    }

    boolean intercepts(Calendar day) {
        return interceptListener != null && interceptListener.onCalendarIntercept(day);
    }

    void onDayClick(Calendar day) {
        if (intercepts(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        monthView.invalidate();
        weekView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(day, true);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
        fill();
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** This year. */
    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    /** This month, 1 to 12. */
    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    /** Marks these days (keyed by Calendar.toString()), replacing the marks before. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        fill();
    }

    /** Clears the picked day. */
    public void f() {
        selected = null;
        monthView.invalidate();
        weekView.invalidate();
    }

    /** Next month, or next week in week mode. */
    public void n(boolean smooth) {
        move(1, smooth);
    }

    /** Previous month, or previous week in week mode. */
    public void o(boolean smooth) {
        move(-1, smooth);
    }

    private void move(int step, boolean smooth) {
        if (weekMode) {
            week.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            // The month on show follows the week's Thursday, the day that decides its month.
            java.util.Calendar thursday = (java.util.Calendar) week.clone();
            thursday.add(java.util.Calendar.DAY_OF_MONTH, 4);
            if (thursday.get(java.util.Calendar.MONTH) != shown.get(java.util.Calendar.MONTH)
                    || thursday.get(java.util.Calendar.YEAR) != shown.get(java.util.Calendar.YEAR)) {
                shown.set(thursday.get(java.util.Calendar.YEAR), thursday.get(java.util.Calendar.MONTH), 1);
                monthChanged();
            }
        } else {
            shown.add(java.util.Calendar.MONTH, step);
            placeWeek();
            monthChanged();
        }
        // Months and weeks change only through n and o here, with a slide of the whole view,
        // unlike CalendarView, which pages them in view pagers that also follow a swipe.
        fill();
        if (smooth && getWidth() > 0) {
            View v = weekMode ? weekView : monthView;
            ObjectAnimator.ofFloat(v, View.TRANSLATION_X, step * getWidth(), 0f).setDuration(250).start();
        }
    }

    private void monthChanged() {
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shown.get(java.util.Calendar.YEAR), shown.get(java.util.Calendar.MONTH) + 1);
        }
    }

    /** The week shown in week mode: the picked day's, else today's, else the first, of the month on show. */
    private void placeWeek() {
        int year = shown.get(java.util.Calendar.YEAR), month = shown.get(java.util.Calendar.MONTH);
        if (selected != null && selected.year == year && selected.month == month + 1) {
            week.set(year, month, selected.day);
        } else if (today.get(java.util.Calendar.YEAR) == year && today.get(java.util.Calendar.MONTH) == month) {
            week.setTimeInMillis(today.getTimeInMillis());
        } else {
            week.setTimeInMillis(shown.getTimeInMillis());
        }
    }

    /** Height of the day cells in month mode, and in week mode. */
    int monthHeight() {
        return monthView.rows() * monthView.p;
    }

    int weekHeight() {
        return weekView.p;
    }

    /** Height given to the day cells while the layout moves between the modes. */
    void setCellsHeight(int height) {
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        params.height = height;
        holder.setLayoutParams(params);
    }

    /** Switches between month and week mode. */
    void setWeekMode(boolean weekMode) {
        if (this.weekMode == weekMode) return;
        this.weekMode = weekMode;
        if (weekMode) placeWeek();
        fill();
        if (viewChangeListener != null) viewChangeListener.onViewChange(!weekMode);
    }
}
