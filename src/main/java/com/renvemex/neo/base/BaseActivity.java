/*
 * Base screen for the app's MVP activities. initialize binds the views and, if isEventBusEnabled
 * returns true, registers with EventBus before handing on to the superclass; onDestroy undoes both
 * using the unbinder and a registration flag. Every touch passes through dispatchTouchEvent, which
 * feeds trackSwipeBack before normal delivery: a down press near the chosen edge arms tracking,
 * and the matching up event finishes the activity if the drag went far enough the right way.
 * Subclasses steer all of this by overriding the four hook methods.
 */
package com.renvemex.neo.base;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvemex.basic.core.mvp.MvpActivity;
import com.renvemex.basic.core.mvp.MvpPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds views and, when a subclass opts in, an EventBus subscription; onDestroy releases both.
 * A drag from the screen edge named by swipeBackDirection closes the screen (swipe back).
 */
public abstract class BaseActivity<P extends MvpPresenter> extends MvpActivity<P> {

    /**
     * swipeBackDirection values: the way the finger moves to close the screen.
     * RIGHT starts at the left edge, BOTTOM starts at the top edge.
     */
    protected static final int SWIPE_BACK_RIGHT = 1;
    protected static final int SWIPE_BACK_LEFT = 2;
    protected static final int SWIPE_BACK_TOP = 3;
    protected static final int SWIPE_BACK_BOTTOM = 4;

    private Unbinder unbinder = null;
    /**
     * Set only when register actually ran, so onDestroy unregisters exactly what initialize
     * registered and never unregisters a screen that opted out.
     */
    private boolean eventBusRegistered = false;

    /**
     * True from a down press that qualified until the next up or cancel; only then is the up event
     * judged as a swipe.
     */
    private boolean swipeTracking = false;
    /**
     * Raw screen coordinates of the down press, compared with the up event's raw position.
     */
    private float swipeStartX;
    private float swipeStartY;

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean swipeBackEnable() {
        return true;
    }

    protected int swipeBackDirection() {
        return SWIPE_BACK_RIGHT;
    }

    /**
     * true: a drag from the edge closes the screen even over a view that scrolls the same way.
     * false: the scrolling view keeps such a drag.
     */
    protected boolean swipeBackForceEdge() {
        return true;
    }

    @Override
    protected void initialize() {
        // Binding happens before super.initialize(), so the bound fields are already set when it
        // runs.
        unbinder = ButterKnife.bind(this);

        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }

        super.initialize();
    }

    /**
     * The presenter when it is a BasePresenter (the one the app's requests run on), else null.
     */
    public BasePresenter getBasePresenter() {
        // Null for any other presenter type, and for a null presenter, so callers must check the
        // result.
        return presenter instanceof BasePresenter ? (BasePresenter) presenter : null;
    }

    @Override
    public void showLoadingDialog() {
        com.kongzue.dialog.v3.WaitDialog.H(this, "请稍候...").A(true);
    }

    @Override
    public void dismissLoadingDialog() {
        com.kongzue.dialog.v3.TipDialog.y();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every event, so a subclass can switch swipe back on or off while the screen
        // is showing.
        if (swipeBackEnable()) {
            // Only watches the event, which is always passed on to super afterwards, so child
            // views still get the whole gesture even when it ends by closing the screen.
            trackSwipeBack(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void trackSwipeBack(MotionEvent ev) {
        View decor = getWindow().getDecorView();
        int width = decor.getWidth();
        int height = decor.getHeight();
        int direction = swipeBackDirection();
        // ACTION_MOVE is not handled, so only the start and end points of the drag decide.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeStartX = ev.getRawX();
                swipeStartY = ev.getRawY();
                // 24 dp in pixels, e.g. 72 px at density 3.
                float edge = getResources().getDisplayMetrics().density * 24;
                boolean atEdge = direction == SWIPE_BACK_RIGHT ? swipeStartX <= edge
                        : direction == SWIPE_BACK_LEFT ? swipeStartX >= width - edge
                        : direction == SWIPE_BACK_BOTTOM ? swipeStartY <= edge
                        : direction == SWIPE_BACK_TOP && swipeStartY >= height - edge;
                // With swipeBackForceEdge false, a press over a view that could scroll the same
                // way (for RIGHT, a horizontal list not at its start) leaves tracking off.
                swipeTracking = atEdge && (swipeBackForceEdge()
                        || !canScrollAt(decor, (int) swipeStartX, (int) swipeStartY, direction));
                break;
            case MotionEvent.ACTION_UP:
                if (swipeTracking) {
                    // Example for RIGHT on a 1080 px wide screen: dx 400 with dy 100 passes (400 >
                    // 360 and 400 > 100), while dx 300 does not.
                    float dx = ev.getRawX() - swipeStartX;
                    float dy = ev.getRawY() - swipeStartY;
                    // Closes after a drag over a third of the screen, mostly along the direction.
                    boolean passed = direction == SWIPE_BACK_RIGHT ? dx > width / 3f && dx > Math.abs(dy)
                            : direction == SWIPE_BACK_LEFT ? -dx > width / 3f && -dx > Math.abs(dy)
                            : direction == SWIPE_BACK_BOTTOM ? dy > height / 3f && dy > Math.abs(dx)
                            : -dy > height / 3f && -dy > Math.abs(dx);
                    // The straight-line distance must also exceed the system touch slop; squared
                    // values are compared, so no square root is needed.
                    if (passed && dx * dx + dy * dy > Math.pow(ViewConfiguration.get(this).getScaledTouchSlop(), 2)) {
                        finish();
                    }
                }
                // Reset on every up, tracked or not, so the next gesture starts clean.
                swipeTracking = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never closes the screen.
                swipeTracking = false;
                break;
        }
    }

    /**
     * Whether a visible view under the point (screen coordinates) can scroll along the drag.
     */
    private boolean canScrollAt(View view, int x, int y, int direction) {
        // A view that is not visible cuts its whole subtree out of the search.
        if (view.getVisibility() != View.VISIBLE) return false;
        Rect rect = new Rect();
        // getGlobalVisibleRect gives screen coordinates, which match the raw touch point; views
        // off screen or not under the point are skipped.
        if (!view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) return false;
        // Each drag direction is mapped to the scroll it would cause: a rightward drag (RIGHT)
        // moves content back toward its start, hence -1.
        boolean canScroll = direction == SWIPE_BACK_RIGHT ? view.canScrollHorizontally(-1)
                : direction == SWIPE_BACK_LEFT ? view.canScrollHorizontally(1)
                : direction == SWIPE_BACK_BOTTOM ? view.canScrollVertically(-1)
                : view.canScrollVertically(1);
        if (canScroll) return true;
        // Depth first: the view itself is asked before its children, and the first true ends the
        // search.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollAt(group.getChildAt(i), x, y, direction)) return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after super.onDestroy(), and each field is reset so a second call does
        // nothing.
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }
}
