/*
 * Shows a header strip with a title, taking its background color, height and text from styleable
 * attributes, with the separator color and a dimension resource as defaults. Setters change each
 * of these later.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;

public class CustomTextHeaderView extends LinearLayout {

    // ------ view ------
    private LinearLayout headerLayout;
    private TextView titleText;

    public CustomTextHeaderView(Context context) {
        this(context, null);
    }

    public CustomTextHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558542, this, true);
        headerLayout = findViewById(R.id.ll_container);
        titleText = findViewById(R.id.tv_title);

        // Attributes are read by index: 0 for color, 1 for height and 2 for title text. recycle
        // runs only after all three have been read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextHeaderView);
        int headerColor = attributes.getColor(0, ResUtils.getColor(R.color.separator));
        float headerHeight = attributes.getDimension(1, ResUtils.getDimens(2131165325));
        // A missing text attribute yields null, which TextView.setText shows as empty text.
        String headerText = attributes.getString(2);

        headerLayout.setBackgroundColor(headerColor);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        // The height is truncated to whole pixels; for example, 44.6 becomes 44.
        layoutParams.height = (int) headerHeight;
        headerLayout.setLayoutParams(layoutParams);

        titleText.setText(headerText);

        attributes.recycle();
    }

    /**
     * Colors only the inner header container, leaving this outer LinearLayout's own background
     * untouched.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        headerLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * The height is in pixels, and the params are applied again so the change takes effect on the
     * next layout pass.
     */
    public void setHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.height = height;
        headerLayout.setLayoutParams(layoutParams);
    }

    public void setText(String text) {
        titleText.setText(text);
    }
}
