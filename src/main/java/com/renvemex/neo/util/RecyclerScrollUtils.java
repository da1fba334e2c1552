/*
 * Smoothly scrolls a linear-layout RecyclerView so the target item lines up with the list's start
 * edge, instead of stopping as soon as the item becomes visible.
 */
package com.renvemex.neo.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑动插值器
 */

public class RecyclerScrollUtils {

    public static void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager is ignored and the call does nothing.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            manager.startSmoothScroll(smoothScroller);
        }
    }

    public static class PositionSmoothScroller extends LinearSmoothScroller {

        PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            // SNAP_TO_START aligns the target item's leading edge with the list's leading edge on
            // both axes.
            return LinearSmoothScroller.SNAP_TO_START;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }
    }
}
