/*
 * An RCRelativeLayout subclass whose only work is inflating view_button_detail into itself. It
 * keeps no fields and exposes no setters.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.renvemex.neo.R;
import com.gcssloop.widget.RCRelativeLayout;

public class ButtonDetailView extends RCRelativeLayout {

    public ButtonDetailView(Context context) {
        this(context, null);
    }

    public ButtonDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot set to true, the inflated layout becomes a child of this view, so
        // every constructor path ends with the same children.
        LayoutInflater.from(context).inflate(R.layout.view_button_detail, this, true);
    }
}
