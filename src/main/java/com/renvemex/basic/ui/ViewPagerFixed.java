/*
 * ViewPager whose touch and intercept handlers catch IllegalArgumentException and report the event
 * as unhandled instead of letting the exception propagate.
 */
package com.renvemex.basic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面里有可缩放图片时，多指手势会让 ViewPager 抛出 IllegalArgumentException（pointerIndex out of range），
 * 这里吞掉该异常，只丢弃这一个触摸事件
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The pager does not consume this event.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child view, as if the pager had not tried
            // to intercept it.
            return false;
        }
    }
}
