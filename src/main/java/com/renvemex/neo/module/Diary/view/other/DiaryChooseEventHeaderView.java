/*
 * Inflates a header view with one check icon, and lets callers show the icon or collapse it.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;

public class DiaryChooseEventHeaderView extends LinearLayout {

    private ImageView checkImage;

    public DiaryChooseEventHeaderView(Context context) {
        this(context, null);
    }

    public DiaryChooseEventHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryChooseEventHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_diary_choose_event_header, this, true);

        checkImage = findViewById(R.id.iv_check);
    }

    public void setCheckVisible(boolean visible) {
        // A false value sets GONE, not INVISIBLE, so the icon's space collapses too.
        checkImage.setVisibility(VisibleUtils.getVisibleOrGone(visible));
    }
}
