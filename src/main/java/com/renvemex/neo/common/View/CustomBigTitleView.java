/*
 * Title header inflated from custom_title_view. In the constructor it reads its text, size, color,
 * margins, divider flag and typeface style from XML attributes. The attributes are read only once.
 * Afterwards setTitle changes just the text and leaves the size, color and typeface as the
 * constructor set them.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;

public class CustomBigTitleView extends LinearLayout {

    private TextView titleView;
    private View divider;

    public CustomBigTitleView(Context context) {
        this(context, null);
    }

    public CustomBigTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBigTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.custom_title_view, this, true);
        titleView = findViewById(R.id.tv_big_title);
        divider = findViewById(R.id.divider);

        TypedArray array = context.obtainStyledAttributes(attrs, com.renvemex.neo.R.styleable.CustomBigTitleView);
        // Styleable values are read by index. Each getter falls back to a default dimension, color
        // or flag when the attribute is absent.
        String title = array.getString(4);

        float size = array.getDimension(6, ResUtils.getDimens(R.dimen.title_default_size));
        int color = array.getColor(5, ResUtils.getColor(R.color.text_black));
        float marginLeft = array.getDimension(1, ResUtils.getDimens(R.dimen.base_margin));
        float marginTop = array.getDimension(2, ResUtils.getDimens(R.dimen.title_default_margin_top));
        float marginBottom = array.getDimension(0, ResUtils.getDimens(R.dimen.title_default_margin_bottom));
        boolean showDivider = array.getBoolean(3, false);
        // The style is read as an int flag, defaults to Typeface.BOLD, and is later passed to
        // Typeface.defaultFromStyle.
        int typeface = array.getInt(7, Typeface.BOLD);

        // Size, color and typeface are applied only when XML supplies a non-empty title. A title
        // set later through setTitle therefore keeps the layout's own styling.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            titleView.setTextColor(color);
            titleView.setTypeface(Typeface.defaultFromStyle(typeface));
        }

        // Margins are applied whether or not a title was given. The cast requires titleView's
        // params to be LinearLayout.LayoutParams, and the right margin is forced to 0. Dimensions
        // are truncated to int pixels, so 12.7px becomes 12.
        LinearLayout.LayoutParams margin = (LayoutParams) titleView.getLayoutParams();
        margin.setMargins((int)marginLeft, (int)marginTop, 0, (int)marginBottom);
        titleView.setLayoutParams(margin);

        int visible = showDivider ? View.VISIBLE : View.GONE;
        divider.setVisibility(visible);

        array.recycle(); // 释放资源
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
