/*
 * Clickable bottom row with an optional icon and a description, styled from XML attributes. Taps
 * on the outer container reach a BottomBtnListener only while the enabled flag is true. setEnable
 * flips that flag and recolors the inner container. A disabled button therefore still receives
 * clicks but ignores them.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;

public class CustomBottomBtn extends LinearLayout {

    private LinearLayout container;
    private ImageView iconView;
    private TextView descView;

    /**
     * Starts as true. The inner container keeps the color the layout gives it until setEnable is
     * called for the first time.
     */
    private boolean enabled = true;

    public CustomBottomBtn(Context context) {
        this(context, null);
    }

    public CustomBottomBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBottomBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_btn, this, true);
        LinearLayout mainContainer = findViewById(R.id.ll_container);
        container = findViewById(R.id.container);
        iconView = findViewById(R.id.iconView);
        descView = findViewById(R.id.descView);

        TypedArray array = context.obtainStyledAttributes(attrs, com.renvemex.neo.R.styleable.CustomBottomBtn);
        int bgColor = array.getColor(0, ResUtils.getColor(R.color.bg_white));
        boolean showIcon = array.getBoolean(2, true);
        // Without these attributes the icon defaults to ic_next and showIcon defaults to true, so
        // an unconfigured button shows that icon.
        int iconResId = array.getResourceId(3, R.drawable.ic_next);
        String desc = array.getString(1);

        mainContainer.setBackgroundColor(bgColor);
        iconView.setImageResource(iconResId);
        descView.setText(desc);

        iconView.setVisibility(VisibleUtils.getVisibleOrGone(showIcon));

        mainContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // listener and enabled are read when the tap happens, so a listener set after
                // inflation still receives clicks.
                if (listener != null && enabled) {
                    listener.onClick();
                }
            }
        });
        array.recycle(); // 释放资源
    }


    private BottomBtnListener listener;
    public void setCustomBottomBtnListener(BottomBtnListener l) {
        this.listener = l;
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        // The XML bgColor goes to the outer container while this color goes to the inner one, so
        // both colors can be visible at once.
        container.setBackgroundColor(enable ? ResUtils.getColor(R.color.bg_light_yellow) : ResUtils.getColor(R.color.bg_action_disable));
    }

    public interface BottomBtnListener {
        void onClick();
    }

}
