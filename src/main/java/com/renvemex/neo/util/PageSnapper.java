/*
 * Gives a RecyclerView paged scrolling with a snap animation. It keeps its own running scroll
 * offsets from onScrolled and the offset where the last snap ended, and it derives page indexes by
 * dividing these by the page size. When scrolling goes idle, it turns the distance moved into a
 * synthetic fling. The fling handler picks a target page and drives a ValueAnimator whose scrollBy
 * calls feed back into the tracked offsets. After each snap, the start offset is recorded, and the
 * tracking is reset at either end of the list. attachToRecyclerView must run before any page math.
 */
package com.renvemex.neo.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 每页滑动插值器
 */

public class PageSnapper {

    private ScrollStateListener scrollListener;
    private FlingSnapListener flingListener;
    private OnPageSelectedListener pageListener;
    private DisabledTouchListener touchListener;
    private RecyclerView recyclerView ;
    private ValueAnimator snapAnimator;

    /**Already scroll distance*/
    private int scrollY;
    /**
     * Running totals of dx and dy from onScrolled since the last reset. They are not read back
     * from the RecyclerView, so they are relative to the position at the last reset.
     */
    private int scrollX;

    /**Snap start position*/
    private int snapStartY;
    /**
     * Recorded when each snap animation ends, and used as the base page for the next fling.
     */
    private int snapStartX;

    /**
     * Number of pages added to the snapped page when a fling arrives with velocity
     * Integer.MAX_VALUE.
     */
    private int flingPages;

    /**Custom view width*/
    private int customWidth;

    /**Custom view height*/
    private int customHeight;

    private int itemCount;
    /**
     * If the layout manager is not a LinearLayoutManager, these keep their starting values. Then
     * -1 triggers the end-of-list reset only for an empty adapter, and -2 never matches position
     * 0.
     */
    private int lastVisiblePosition = -1;
    private int firstVisiblePosition = -2;
    /**
     * When this is not -1 and the fling velocity is zero, the target page becomes pendingPosition
     * - 1 and the animation starts from offset 0.
     */
    private int pendingPosition = -1;

    private ScrollOrientation orientation;

    public PageSnapper(){
        this.recyclerView = null;
        this.snapAnimator = null;
        this.scrollListener = new ScrollStateListener();
        this.flingListener = new FlingSnapListener();
        this.scrollY = 0;
        this.scrollX = 0;
        this.snapStartY = 0;
        this.snapStartX = 0;
        this.orientation = ScrollOrientation.HORIZONTAL;
        this.touchListener = new DisabledTouchListener();
    }

    /**
     * Get view width
     */
    private int getViewWidth() {
        // A positive custom width overrides the measured one. Page indexes divide by this value,
        // so the result must be non-zero before any page math.
        return customWidth <= 0 ? recyclerView.getWidth() : customWidth;
    }

    /**
     * Set view width
     * @param width (px)
     */
    public void setViewWidth(int width) {
        this.customWidth = width;
    }

    private int getViewHeight() {
        return customHeight <= 0 ? recyclerView.getHeight() : customHeight;
    }

    /**
     * Get the index of the current page
     * @return Current page index
     */
    private int getCurrentPage() {
        // Integer division floors the offset to a page; for example, scrollX 2500 with width 1080
        // gives page 2.
        return orientation == ScrollOrientation.VERTICAL
                ? scrollY / getViewHeight()
                : scrollX / getViewWidth();
    }

    /**
     * Get the page index at the last snap position
     * @return Last snapped page index
     */
    private int getSnappedPage() {
        return orientation == ScrollOrientation.VERTICAL
                ? snapStartY / getViewHeight()
                : snapStartX / getViewWidth();
    }

    /**
     * @param recyclerView RecyclerView
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        this.recyclerView = recyclerView;
        // Replaces any scroll, fling and touch listeners the RecyclerView already had with this
        // helper's own.
        this.recyclerView.setOnFlingListener(flingListener);
        this.recyclerView.setOnScrollListener(scrollListener);
        this.recyclerView.setOnTouchListener(touchListener);
        reset();
    }

    public void reset() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Vertical wins if the layout manager allows both directions. NULL turns off both the idle
        // and fling handling.
        if (layoutManager.canScrollVertically()) {
            orientation = ScrollOrientation.VERTICAL;
        } else if (layoutManager.canScrollHorizontally()) {
            orientation = ScrollOrientation.HORIZONTAL;
        } else {
            orientation = ScrollOrientation.NULL;
        }
        // Cancelling ends a running snap. Zeroing the offsets then makes the current position
        // count as page 0 for later snaps.
        if (snapAnimator!=null){
            snapAnimator.cancel();
        }

        snapStartX = 0;
        snapStartY = 0;
        scrollX = 0;
        scrollY = 0;
    }
    /* 
     * Touch listener that does not consume events
     */
    private class DisabledTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves every touch to the RecyclerView.
            return false;
        }
    }

    /* 
     * Callback for the selected page
     */
    public interface OnPageSelectedListener {
        /**
         * Current page index
         * @param currentPage Current page index
         */
        void onPageSelected(int currentPage);
    }

    /* 
     * RecyclerView Scroll listener
     */
    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Acts only once scrolling settles, so drags and flings in progress are left alone.
            if (newState != RecyclerView.SCROLL_STATE_IDLE
                    || orientation == ScrollOrientation.NULL) {
                return;
            }

            boolean vertical = orientation == ScrollOrientation.VERTICAL;
            int distance = vertical ? scrollY - snapStartY : scrollX - snapStartX;
            boolean flag;
            // The threshold is half the RecyclerView's measured size, not the custom size. With a
            // width of 1080, moving 600 since the last snap flips to the next page, while moving
            // 300 snaps back.
            if ((flag = Math.abs(distance) > (vertical
                    ? recyclerView.getHeight() / 2 : recyclerView.getWidth() / 2))){
                distance = distance >= 0 ? 1000 : -1000;
            }else {
                distance = 0;
            }

            // Only the active axis gets the ±1000 velocity. A zero velocity makes onFling return
            // to the snapped page, or to the pending position if one is set.
            flingListener.onFling(
                    vertical ? 0 : (flag ? distance : 0),
                    vertical ? (flag ? distance : 0) : 0);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // This also fires for the animator's scrollBy calls, which keeps the totals in step
            // with the animation.
            scrollY += dy;
            scrollX += dx;
        }
    }

    /*
     * RecyclerView Fling listener
     */
    private class FlingSnapListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            if (orientation == ScrollOrientation.NULL) {
                return false;
            }
            int start, end;
            int snappedPage = getSnappedPage();

            if (orientation == ScrollOrientation.VERTICAL) {
                start = scrollY;
                // Integer.MAX_VALUE jumps flingPages pages, a negative velocity goes back one
                // page, and a positive velocity goes forward one.
                if (velocityY == Integer.MAX_VALUE){
                    snappedPage += flingPages;
                }else if (velocityY < 0) {
                    snappedPage -= 1;
                } else if (velocityY > 0) {
                    snappedPage += 1;
                }else if (pendingPosition != -1){
                    snappedPage = pendingPosition -1;
                    start = 0;
                }
                // The target offset is page times page size; for example, page 3 with a height of
                // 800 gives 2400.
                end = snappedPage * getViewHeight();
            } else {
                start = scrollX;
                if (velocityX == Integer.MAX_VALUE){
                    snappedPage += flingPages;
                }else if (velocityX < 0) {
                    snappedPage -= 1;
                } else if (velocityX > 0) {
                    snappedPage += 1;
                }else if (pendingPosition != -1){
                    snappedPage = pendingPosition -1;
                    start = 0;
                }
                end = snappedPage * getViewWidth();
            }

            // The animator and its listeners are built once and reused. The listeners read the
            // fields each time they run, so later retargeting through setIntValues works.
            if (snapAnimator == null) {
                snapAnimator = ValueAnimator.ofInt(start, end);
                snapAnimator.setDuration(300);
                snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        if (orientation == ScrollOrientation.VERTICAL) {
                            // Scrolls only by the gap between the animated value and the tracked
                            // offset, because onScrolled updates the offset after each scrollBy.
                            value = value - scrollY;
                            if (value == 0){
                                return;
                            }
                            recyclerView.scrollBy(0, value);
                        } else {
                            value = value - scrollX;
                            recyclerView.scrollBy(value, 0);
                        }
                    }
                });
                snapAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (pageListener != null) {
                            pageListener.onPageSelected(getCurrentPage());
                        }

                        // The settled offset becomes the base for the next page calculation.
                        snapStartY = scrollY;
                        snapStartX = scrollX;
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                        }
                        itemCount = recyclerView.getAdapter().getItemCount();

                        // Reaching either end of the list zeroes the offsets, so page counting
                        // restarts from the current position.
                        if (itemCount == lastVisiblePosition +1){
                            reset();
                        }
                        if (firstVisiblePosition == 0){
                            reset();
                        }
                    }
                });
            } else {
                int offsetBefore = orientation == ScrollOrientation.VERTICAL ? scrollY : scrollX;
                snapAnimator.cancel();
                // The end listener may have zeroed the tracked offsets, so shift the range to match.
                int shift = (orientation == ScrollOrientation.VERTICAL ? scrollY : scrollX) - offsetBefore;
                snapAnimator.setIntValues(start + shift, end + shift);
            }
            // Returning true consumes the fling, so the RecyclerView does not run its own fling on
            // top of the snap.
            snapAnimator.start();
            return true;
        }
    }

    /*
     * Rolling direction
     */
    private enum ScrollOrientation {
        /**
         * 水平方向
         */
        HORIZONTAL,
        /**
         * 垂直方向
         */
        VERTICAL,
        /**
         * 不能滑动
         */
        NULL,
    }
      
}
