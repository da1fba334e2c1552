/*
 * Shows five fixed text tabs, one of them highlighted, and tells a listener which tab was clicked.
 * Highlighting and notification are separate. A click only calls the listener, and the highlight
 * moves only when setSelectedTab is called, which stores the index and restyles every tab. The
 * constructor selects tab 0, so tab 0 is highlighted before any listener is attached.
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

public class HomeTapsView extends LinearLayout implements View.OnClickListener {
    private TextView tab0;
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;
    /**
     * Tabs in index order; a tab's position in this list is the index used by setSelectedTab and
     * onTabSelected.
     */
    List<TextView> tabs = new ArrayList<>();

    /**
     * Index of the highlighted tab; it is -1 until the constructor selects tab 0. Values outside 0
     * to 4 leave every tab in the unselected style.
     */
    private int selectedIndex = -1;

    private HomeTapsViewListener listener;

    public HomeTapsView(Context context) {
        this(context, null);
    }

    public HomeTapsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTapsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(com.renvemex.basic.ui.R.layout.view_home_taps, this, true);
        tab0 = findViewById(com.renvemex.basic.ui.R.id.digitText0);
        tab1 = findViewById(com.renvemex.basic.ui.R.id.digitText1);
        tab2 = findViewById(com.renvemex.basic.ui.R.id.digitText2);
        tab3 = findViewById(com.renvemex.basic.ui.R.id.digitText3);
        tab4 = findViewById(com.renvemex.basic.ui.R.id.digitText4);
        tabs.add(tab0);
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        tabs.add(tab4);

        // This view is the one click handler for all five tabs; onClick tells them apart by view
        // id.
        tab0.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        setSelectedTab(0);
    }

    private void notifyTabSelected(int index) {
        // The comparison uses selectedIndex, which only setSelectedTab changes, so clicks on a
        // different tab keep firing until the caller moves the highlight.
        if (selectedIndex == index) { // 不触发相同选中
            return;
        }
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * Restyles every tab on each call. The selected tab gets the bright yellow background and bold
     * text, and the rest get gray and normal, which clears the styles left from any earlier
     * selection.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == selectedIndex) {
                tabs.get(i).setBackgroundColor(ResUtils.getColor(R.color.bg_bright_yellow));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabs.get(i).setBackgroundColor(ResUtils.getColor(R.color.bg_gray));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public void setSelectedTab(int index) {
        selectedIndex = index;
        updateTabStyles();
    }

    @Override
    public void onClick(View v) {
        // Maps each tab's view id back to its index; views with any other id are ignored.
        switch (v.getId()) {
            case com.renvemex.basic.ui.R.id.digitText0:
                notifyTabSelected(0);
                break;
            case com.renvemex.basic.ui.R.id.digitText1:
                notifyTabSelected(1);
                break;
            case com.renvemex.basic.ui.R.id.digitText2:
                notifyTabSelected(2);
                break;
            case com.renvemex.basic.ui.R.id.digitText3:
                notifyTabSelected(3);
                break;
            case com.renvemex.basic.ui.R.id.digitText4:
                notifyTabSelected(4);
                break;
        }
    }

    public void setOnHomeTapsListener(HomeTapsViewListener listener) {
        this.listener = listener;
    }

    public interface HomeTapsViewListener {
        void onTabSelected(int index);
    }
}
