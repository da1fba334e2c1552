/*
 * Lays out tap chips from a list of TapsBean in a wrapping flexbox and reports taps to a single
 * listener. setData replaces the adapter's list. A click looks up the bean at the clicked position
 * and routes it to onMoreClick or onTapClick depending on the bean's name.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Home.model.TapsBean;
import com.renvemex.neo.module.Home.view.adapter.HomeTapsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class HomeNewTapsView extends LinearLayout {
    private RecyclerView tapsRecyclerView;
    private HomeTapsAdapter tapsAdapter;

    /**
     * Read on each click without a null check, so it has to be set before the first tap.
     */
    private HomeNewTapsViewListener listener;

    public HomeNewTapsView(Context context) {
        this(context, null);
    }

    public HomeNewTapsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewTapsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_home_new_taps, this, true);
        tapsRecyclerView = findViewById(R.id.tapsRecyclerView);
        initAdapter();
    }

    private void initAdapter() {
        tapsAdapter = new HomeTapsAdapter();
        tapsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TapsBean tapsBean = tapsAdapter.getData().get(position);
                // A name that contains 更多 anywhere, not only as the whole name, counts as the more
                // entry, and its bean is not passed on; every other tap goes to onTapClick with
                // its bean.
                if (tapsBean.getName().contains("更多")) {
                    listener.onMoreClick();
                } else {
                    listener.onTapClick(tapsBean);
                }
            }
        });
        // FlexboxLayoutManager wraps chips onto a new row when a row fills, instead of scrolling a
        // single line.
        tapsRecyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        tapsRecyclerView.setAdapter(tapsAdapter);
    }

    public void setData(List<TapsBean> tapsBeans) {
        tapsAdapter.setNewData(tapsBeans);
    }

    public void setOnHomeTapsViewListener(HomeNewTapsViewListener listener) {
        this.listener = listener;
    }

    public interface HomeNewTapsViewListener {
        void onTapClick(TapsBean tapsBean);

        void onMoreClick();
    }
}
