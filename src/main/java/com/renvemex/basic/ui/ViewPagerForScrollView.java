/*
 * A ViewPager whose height follows one chosen page. setObjectForPosition records page views by
 * position, and resetHeight chooses which position sizes the pager. onMeasure measures that page
 * with unbounded height, then forces the pager to exactly that height. resetHeight also writes the
 * last measured height into the layout params.
 */
package com.renvemex.basic.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ViewPagerForScrollView extends ViewPager {

    /**
     * Keyed by page position; insertion order is kept but lookups go by key.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<Integer, View>();

    private int current;

    private int height = 0;

    public ViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerForScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // If the current position has no view, height keeps its previous value, which is 0 before
        // any page has been measured.
        if (mChildrenViews.size() > current) {
            View child = mChildrenViews.get(current);
            if (child != null) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
        }
        // A page measuring 600px tall makes the pager measure with an EXACTLY 600 height spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void resetHeight(int current) {
        this.current = current;

        if (mChildrenViews.size() > current) {
            // The layout params are handled as LinearLayout params. The height written is the
            // value stored by the latest onMeasure, and setLayoutParams then requests a layout in
            // which the newly selected page is measured.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;
            }
            this.setLayoutParams(layoutParams);
        }
    }

    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
