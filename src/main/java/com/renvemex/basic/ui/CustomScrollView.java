/*
 * ScrollView with a switch. When it is off, the view neither intercepts its children's touches nor
 * consumes its own, so touch events pass through unhandled, while programmatic scrolling still
 * works.
 */
package com.renvemex.basic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可关闭手指滚动的 ScrollView；关闭后仍可用 scrollTo / smoothScrollTo 在代码里滚动
 */
public class CustomScrollView extends ScrollView {

    private boolean scrollEnabled = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否允许手指滚动
     */
    public void setScroll(boolean scrollEnabled) {
        // Takes effect from the next touch event; nothing is redrawn or reset.
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so when scrolling is disabled super is never called and the ScrollView
        // does not track the gesture.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
