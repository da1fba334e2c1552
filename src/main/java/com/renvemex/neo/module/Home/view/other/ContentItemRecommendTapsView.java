/*
 * Row of four text tabs whose highlight follows selectedIndex. setSelectedTab stores the index and
 * restyles every tab: the selected one is bold on yellow and the rest are normal on gray. Clicks
 * map each tab's view id to an index from 0 to 3 and pass it to the listener, except a click on
 * the tab already selected. A click does not move the highlight itself, so the owner must call
 * setSelectedTab.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentItemRecommendTapsView extends LinearLayout implements View.OnClickListener {

    public interface OnTapSelectedListener {
        void onTapSelected(int index);
    }

    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private TextView fourthTab;

    /**
     * Position in this list is the tab index used by updateTabStyles, and it matches the indexes
     * dispatched from onClick.
     */
    List<TextView> tabViews = new ArrayList<>();

    private OnTapSelectedListener listener;

    /**
     * Starts at -1, which matches no tab, but initView sets it to 0 before the view is shown.
     */
    private int selectedIndex = -1;

    public ContentItemRecommendTapsView(Context context) {
        this(context, null);
    }

    public ContentItemRecommendTapsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentItemRecommendTapsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558932, this, true);
        firstTab = findViewById(com.renvemex.basic.ui.R.id.tv_first);
        secondTab = findViewById(com.renvemex.basic.ui.R.id.tv_second);
        thirdTab = findViewById(com.renvemex.basic.ui.R.id.tv_third);
        fourthTab = findViewById(com.renvemex.basic.ui.R.id.tv_fourth);

        tabViews.add(firstTab);
        tabViews.add(secondTab);
        tabViews.add(thirdTab);
        tabViews.add(fourthTab);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);

        // Tab 0 starts highlighted without notifying anyone; no listener can be set yet during
        // construction.
        setSelectedTab(0);
    }

    private void dispatchTabSelected(int index) {
        // Compared against the stored selection, so a repeat tap on the highlighted tab is
        // swallowed. selectedIndex itself is not changed here.
        if (selectedIndex == index) return;

        if (listener != null) {
            listener.onTapSelected(index);
        }
    }

    private void updateTabStyles() {
        // Restyles every tab on each call rather than only the old and new ones, so the result
        // depends only on selectedIndex.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == selectedIndex) {
                tabViews.get(i).setBackgroundColor(ResUtils.getColor(R.color.bg_bright_yellow));
                tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabViews.get(i).setBackgroundColor(ResUtils.getColor(R.color.bg_gray));
                tabViews.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Any index outside 0 to 3, such as -1, leaves every tab in the unselected style.
     */
    public void setSelectedTab(int index) {
        this.selectedIndex = index;
        updateTabStyles();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.renvemex.basic.ui.R.id.tv_first:
                dispatchTabSelected(0);
                break;
            case com.renvemex.basic.ui.R.id.tv_second:
                dispatchTabSelected(1);
                break;
            case com.renvemex.basic.ui.R.id.tv_third:
                dispatchTabSelected(2);
                break;
            case com.renvemex.basic.ui.R.id.tv_fourth:
                dispatchTabSelected(3);
                break;
        }
    }

    public void setOnHomeTapsListener(OnTapSelectedListener listener) {
        this.listener = listener;
    }
}
