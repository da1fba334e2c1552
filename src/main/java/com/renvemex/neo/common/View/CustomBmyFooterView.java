/*
 * Footer that inflates view_bmy_footer, then sets the icon's top and bottom margins and the inner
 * container's background from XML attributes. Dimension and color resources serve as the defaults.
 * setIconMargins and setBackgroundColor later change the same two things, and both act on the
 * inner views rather than on this layout.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;

public class CustomBmyFooterView extends RelativeLayout {

    private RelativeLayout container;
    private ImageView iconView;

    public CustomBmyFooterView(Context context) {
        this(context, null);
    }

    public CustomBmyFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBmyFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_bmy_footer, this, true);
        container = findViewById(R.id.container);
        iconView = findViewById(R.id.iconView);

        TypedArray array = context.obtainStyledAttributes(attrs, com.renvemex.neo.R.styleable.CustomBmyFooterView);
        // Missing attributes fall back to the given resource values. recycle() runs only after all
        // three values are read and before any of them is applied.
        float iconMarginTop = array.getDimension(2, ResUtils.getDimens(2131165323));
        float iconMarginBottom = array.getDimension(1, ResUtils.getDimens(2131165322));
        int bgColor = array.getColor(0, ResUtils.getColor(R.color.bg_white));
        array.recycle();

        LayoutParams iconViewParams  = (LayoutParams) iconView.getLayoutParams();
        iconViewParams.setMargins(0, (int)iconMarginTop, 0, (int)iconMarginBottom);
        iconView.setLayoutParams(iconViewParams);
        container.setBackgroundColor(bgColor);
    }

    /**
     * Values are in pixels. The left and right margins are reset to 0 on each call.
     */
    public void setIconMargins(int top, int bottom) {
        LayoutParams iconViewParams  = (LayoutParams) iconView.getLayoutParams();
        iconViewParams.setMargins(0, top, 0, bottom);
        iconView.setLayoutParams(iconViewParams);
    }

    /**
     * Redirects to container, so this layout's own background is never set through this method.
     * The XML color and any runtime color both land on the same inner view.
     */
    @Override
    public void setBackgroundColor(int color) {
        container.setBackgroundColor(color);
    }
}
