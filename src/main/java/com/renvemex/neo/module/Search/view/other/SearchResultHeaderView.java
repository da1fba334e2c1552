/*
 * Shows the total number of search results above a result list. The label stays hidden until
 * setResultCount fills it: for example, 12 gives "共 12 个搜索结果", and 0 still shows the label.
 */
package com.renvemex.neo.module.Search.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;

public class SearchResultHeaderView extends LinearLayout {

    private TextView countText;

    public SearchResultHeaderView(Context context) {
        this(context, null);
    }

    public SearchResultHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_search_result_header, this, true);
        countText = findViewById(R.id.tv_count);

        // The label is hidden at first, so no count appears before results arrive.
        VisibleUtils.setGONE(countText);
    }

    public void setResultCount(int count) {
        String countString = "共 " + count + " 个搜索结果";
        countText.setText(countString);
        VisibleUtils.setVISIBLE(countText);
    }
}
