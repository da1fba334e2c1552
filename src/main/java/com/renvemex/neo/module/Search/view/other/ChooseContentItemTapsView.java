/*
 * A four-tab selector bar inflated from its own layout. The tabs list holds the tabs in index
 * order 0 to 3, and selectedIndex decides which tab is drawn bold on bright yellow while the rest
 * are normal weight on gray. A click maps the tab's id to its index and reports it to the
 * listener. The highlight moves only when setSelectedIndex is called, so the styling follows a
 * click only if some caller does that.
 */
package com.renvemex.neo.module.Search.view.other;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseContentItemTapsView extends LinearLayout implements View.OnClickListener {

    private TextView tab1, tab2, tab3, tab4;
    private OnTabSelectedListener listener;

    /**
     * List order is the index order shared by selectedIndex, updateTabStyles and the indexes that
     * onClick reports.
     */
    List<TextView> tabs = new ArrayList<>();
    /**
     * -1 means nothing is chosen, but initView sets it to 0 at once, so tab1 is selected after
     * construction.
     */
    private int selectedIndex = -1;

    public ChooseContentItemTapsView(Context context) {
        this(context, null);
    }

    public ChooseContentItemTapsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseContentItemTapsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_choose_content_item_taps, this, true);

        // 菜单
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        tab3 = (TextView) findViewById(R.id.tab3);
        tab4 = (TextView) findViewById(R.id.tab4);
        // Adding in this order ties tab1 to index 0 through tab4 to index 3.
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        tabs.add(tab4);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);

        // Runs after the list is filled, so all four tabs get styled. It goes straight to
        // setSelectedIndex, so no listener is notified.
        setSelectedIndex(0);
    }

    /**
     * 通知Tab的选择监听器,index是被选择的tab的index
     * @param index 表示被选择的tab
     */
    private void notifyTabSelected(int index) {
        // A click on the tab that is already selected is dropped. Notifying does not change
        // selectedIndex: with index 0 selected, a click on tab3 calls onTabSelected(2), but
        // selectedIndex stays 0 until setSelectedIndex(2).
        if (selectedIndex == index) return;
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * 更新Tab的样式
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            if (i == selectedIndex) {
                tabs.get(i).setBackgroundColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.bg_bright_yellow));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabs.get(i).setBackgroundColor(ResUtils.getColor(com.renvemex.basic.ui.R.color.bg_gray));
                tabs.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * There is no range check and no notification. An index outside 0 to 3, such as -1, leaves
     * every tab in the gray, normal style.
     */
    public void setSelectedIndex(int i) {
        selectedIndex = i;
        updateTabStyles();
    }

    @Override
    public void onClick(View v) {
        // A view id that is none of the four tabs matches no case and is ignored.
        switch (v.getId()) {
            case R.id.tab1: {
                notifyTabSelected(0);
                break;
            }
            case R.id.tab2: {
                notifyTabSelected(1);
                break;
            }
            case R.id.tab3: {
                notifyTabSelected(2);
                break;
            }
            case R.id.tab4: {
                notifyTabSelected(3);
                break;
            }
        }
    }

    public void setOnChooseContentItemTapsListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int selectedIndex);
    }
}
