/*
 * Stand-in for CalendarView's CalendarLayout (com.haibin.calendarview.CalendarLayout): holds a
 * CalendarView and the content below it, and shrinks the calendar to one week row or expands
 * it to the whole month, animated, when asked or when the content is dragged up (shrink) or,
 * being scrolled to its top, down (expand).
 */
package com.haibin.calendarview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The content below the calendar tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private static final int DURATION = 240;

    private boolean expanded = true;
    private ValueAnimator running;
    private float downY;
    private boolean downBelowCalendar;
    private boolean dragging;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private CalendarView calendarView() {
        for (int n = 0; n < getChildCount(); n++) {
            if (getChildAt(n) instanceof CalendarView) return (CalendarView) getChildAt(n);
        }
        return null;
    }

    private static CalendarScrollView scrollView(View view) {
        if (view instanceof CalendarScrollView) return (CalendarScrollView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int n = 0; n < group.getChildCount(); n++) {
                CalendarScrollView found = scrollView(group.getChildAt(n));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the whole month shows. */
    public boolean p() {
        return expanded;
    }

    /** Expands to the month. */
    public boolean j() {
        return k(DURATION);
    }

    /** Expands to the month in the given time (ms). */
    public boolean k(int duration) {
        return change(true, duration);
    }

    /** Shrinks to one week. */
    public boolean v() {
        return w(DURATION);
    }

    /** Shrinks to one week in the given time (ms). */
    public boolean w(int duration) {
        return change(false, duration);
    }

    private boolean change(boolean expand, int duration) {
        CalendarView calendar = calendarView();
        if (calendar == null || expanded == expand) return false;
        expanded = expand;
        if (running != null) running.cancel();
        if (expand) calendar.setWeekMode(false);
        int from = expand ? calendar.weekHeight() : calendar.monthHeight();
        int to = expand ? calendar.monthHeight() : calendar.weekHeight();
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(Math.max(0, duration));
        animator.addUpdateListener(a -> calendar.setCellsHeight((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                if (!expand) calendar.setWeekMode(true);
                calendar.setCellsHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                running = null;
            }
        });
        running = animator;
        if (duration <= 0) {
            animator.end();
        } else {
            animator.start();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CalendarView calendar = calendarView();
        if (calendar == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downBelowCalendar = downY > calendar.getBottom();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!downBelowCalendar) return false;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Passing the touch slop runs the whole change as one animation in this stub,
                // unlike CalendarLayout, where the calendar and content follow the finger during
                // the drag.
                if (dy < -slop && expanded) {
                    v();
                    return dragging = true;
                }
                // The content is found by searching the children for a CalendarScrollView here,
                // unlike CalendarLayout, which takes it from the calendar_content_view_id
                // attribute.
                CalendarScrollView content = scrollView(this);
                if (dy > slop && !expanded && (content == null || content.isScrollToTop())) {
                    j();
                    return dragging = true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The rest of a drag that changed the calendar is taken here.
        boolean taken = dragging;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) dragging = false;
        return taken;
    }
}
