/*
 * Inflates a list section header with a count or title text, an indicator text and a tappable
 * action area. Taps on the action area are passed to a HomepageListHeaderListener.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;

public class HomepageListHeaderView extends LinearLayout {
    private TextView countText;
    private LinearLayout actionLayout;
    private TextView indicatorText;
    
    private HomepageListHeaderListener listener;

    public interface HomepageListHeaderListener {
        void onActionClick();
    }

    public HomepageListHeaderView(Context context) {
        this(context, null);
    }

    public HomepageListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_list_header, this, true);

        countText = findViewById(R.id.countText);
        actionLayout = findViewById(R.id.actionLayout);
        indicatorText = findViewById(R.id.indicatorText);

        // The handler reads the listener at tap time, so a listener set after construction still
        // receives taps.
        actionLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onActionClick();
            }
        });
    }

    public void hideAction() {
        // GONE removes the action area from the layout, so the remaining texts can take its space.
        VisibleUtils.setGONE(actionLayout);
    }

    /**
     * setCountData and setData both write the same countText view, so whichever runs last decides
     * what is shown.
     */
    public void setCountData(String count) {
        countText.setText(count);
    }

    public void setData(String data) {
        countText.setText(data);
    }

    public void setIndicatorDesc(String desc) {
        indicatorText.setText(desc);
    }

    public void setOnHomepageHeaderListener(HomepageListHeaderListener listener) {
        this.listener = listener;
    }
}
