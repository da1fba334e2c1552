/*
 * Shows a horizontal list of ChildBean items through a ChildAdapter, either in full or cut to the
 * first few entries.
 */
package com.renvemex.neo.common.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.ChildBean;

import java.util.List;

public class CustomChildrenAgeView extends LinearLayout {

    private ChildAdapter adapter;

    public CustomChildrenAgeView(Context context) {
        this(context, null);
    }

    public CustomChildrenAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomChildrenAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558529, this, true);

        RecyclerView childRecyclerView = findViewById(R.id.rv_childAge);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        childRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so this horizontal list does not join a parent's nested
        // scroll.
        childRecyclerView.setNestedScrollingEnabled(false);

        adapter = new ChildAdapter();

        childRecyclerView.setAdapter(adapter);
    }

    /**
     * A null list is ignored, and the adapter keeps its old data. The limit must not be negative,
     * because subList throws for it. A longer list is cut with subList, which is a view over the
     * caller's list; for example, 5 items with limit 3 passes items 0 to 2.
     */
    public void setDataWithLimit(List<ChildBean> list, int limit) {
        if (list == null) return;

        if (list.size() <= limit) {
            adapter.setNewData(list);
        } else {
            List<ChildBean> sub = list.subList(0, limit);
            adapter.setNewData(sub);
        }
    }

    public void setData(List<ChildBean> list) {
        // Passes the full size as the limit, so the whole list is shown; a null list still reaches
        // setDataWithLimit and is ignored there.
        setDataWithLimit(list, list == null ? 0 : list.size());
    }
}
