/*
 * Draws a separator strip whose color and height come from styleable attributes, with the
 * separator color and a dimension resource as defaults. setBackgroundColor and setHeight change
 * them later.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;

public class CustomSeparatorView extends LinearLayout {

    // ------ view ------
    private LinearLayout separatorLayout;

    public CustomSeparatorView(Context context) {
        this(context, null);
    }

    public CustomSeparatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeparatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558541, this, true);
        separatorLayout = findViewById(R.id.ll_container);

        // Index 0 is read as the color and index 1 as the height; the attribute array is recycled
        // at the end of the method.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomSeparatorView);
        int separatorColor = attributes.getColor(0, ResUtils.getColor(R.color.separator));
        float separatorHeight = attributes.getDimension(1, ResUtils.getDimens(2131165324));
        separatorLayout.setBackgroundColor(separatorColor);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) separatorLayout.getLayoutParams();
        // The height is truncated to whole pixels; for example, 1.5 becomes 1.
        layoutParams.height = (int) separatorHeight;
        separatorLayout.setLayoutParams(layoutParams);

        attributes.recycle();
    }

    /**
     * Overridden to color the inner container instead of this outer view, so callers recolor the
     * visible strip.
     */
    @Override
    public void setBackgroundColor(int color) {
        separatorLayout.setBackgroundColor(color);
    }

    /**
     * The height is in pixels, and the params are applied again so the new height takes effect on
     * the next layout pass.
     */
    public void setHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) separatorLayout.getLayoutParams();
        layoutParams.height = height;
        separatorLayout.setLayoutParams(layoutParams);
    }
}
