/*
 * Shows one tip message that callers set with setData, and toggles the whole view with show and
 * hide.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;

public class CustomReloadTipView extends LinearLayout {

    // ------ view ------
    private TextView tipText;

    public CustomReloadTipView(Context context) {
        this(context, null);
    }

    public CustomReloadTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomReloadTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558950, this, true);
        tipText = findViewById(R.id.tv_tip);
    }

    public void hide() {
        // Hides the view as invisible rather than gone, so it keeps its space in the parent while
        // hidden.
        VisibleUtils.setINVISIBLE(this);
    }

    public void show() {
        VisibleUtils.setVISIBLE(this);
    }

    /**
     * Only replaces the text and leaves visibility as it was, so callers must call show
     * separately.
     */
    public void setData(String message) {
        tipText.setText(message);
    }
}
