/*
 * Subclass of the library's SlidingTabLayout that adds no behaviour and only passes all three
 * constructor forms to the parent, so it can be declared in XML layouts.
 */
package com.renvemex.custom_tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * 与 ViewPager 联动的滑动标签栏（FlycoTabLayout 的 SlidingTabLayout），属性沿用其 tl_* 属性
 */
public class CustomSlidingTablayout extends SlidingTabLayout {

    public CustomSlidingTablayout(Context context) {
        super(context);
    }

    public CustomSlidingTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlidingTablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
