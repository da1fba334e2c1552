/*
 * LinearLayout row that inflates its layout and, once at construction, sets its icon, title,
 * subtitle and split line visibility from XML attributes. Only the subtitle view is kept in a
 * field.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.util.CustomHighlightTextView;

public class CustomMineItemView extends LinearLayout {
    private CustomHighlightTextView subtitleText;

    /**
     * The shorter constructors chain to the three-argument one, so initView runs once.
     */
    public CustomMineItemView(Context context) {
        this(context, null);
    }

    public CustomMineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_item, this, true);
        ImageView iconImage = findViewById(R.id.iconImage);
        TextView titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.layout_mine_item_msgCountText);
        View splitLine = findViewById(R.id.layout_mine_item_splitLine);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomMineItemView);

        // attribute indices: 0 subtitle, 1 split line, 2 icon, 3 title
        String subtitleStr = ta.getString(0);
        // The split line is shown unless the attribute is false, and the icon falls back to a
        // default drawable when none is given.
        boolean showSplitLine = ta.getBoolean(1, true);
        int iconImageId = ta.getResourceId(2, R.drawable.icon_mine_center_privacyagree);
        String titleStr = ta.getString(3);

        iconImage.setImageResource(iconImageId);
        splitLine.setVisibility(VisibleUtils.getVisibleOrGone(showSplitLine));
        titleText.setText(titleStr);
        subtitleText.setText(subtitleStr);

        // Recycling must come after all attribute reads; the TypedArray is not used after this.
        ta.recycle();
    }
}
