/*
 * Custom LinearLayout that inflates a RecyclerView, requests search aggregate data once a
 * presenter is supplied, and shows the result through SearchAggregateAdapter. setPresenter stores
 * the presenter and starts the request. The success callback hands the categories to setData,
 * which flattens them into header and content rows and replaces the adapter's list.
 */
package com.renvemex.neo.common.View.SearchAggregate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.SearchAggregateCallback;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateCategory;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateContent;
import com.renvemex.neo.http.MetaDataBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAggregateView extends LinearLayout {
    private BasePresenter request;
    private RecyclerView recyclerView;
    private SearchAggregateAdapter adapter;

    public SearchAggregateView(Context context) {
        this(context, null);
    }

    public SearchAggregateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAggregateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because the layout is attached to this view, its children become children of this
        // LinearLayout, so findViewById can find recycler_view right after inflating.
        LayoutInflater.from(context).inflate(R.layout.layout_common_aggregate_search, this, true);
        recyclerView = findViewById(R.id.recycler_view);

        initRecycler();
    }

    // Data

    private void loadData() {
        ApiRequests.searchAggregate(request, new SearchAggregateCallback() {
            @Override
            public void onResultsLoaded(List<AggregateCategory> results, MetaDataBean metaDataBean) {
                setData(results);
            }

            @Override
            public void onRequestFailed(boolean cacheEmpty, String errMsg) {

            }
        });
    }

    // Recycler

    private void initRecycler() {
        adapter = new SearchAggregateAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void setData(List<AggregateCategory> results) {
        List<SearchAggregateItem> itemList = new ArrayList<>();

        // Example: category A with contents [img, word] and category B with [word] become A
        // header, IMG, WORD, B header, WORD.
        for(AggregateCategory aggregateCategory : results) {
            String name = aggregateCategory.getName();
            itemList.add(new SearchAggregateItem(true, name));

            for(AggregateContent aggregateContent : aggregateCategory.getContents()) {
                // Only the type "img" gives an image row; every other type, including "word",
                // falls through to a word row.
                if (aggregateContent.isImg()) {
                    itemList.add(new SearchAggregateItem(aggregateContent, SearchAggregateItem.IMG));
                } else {
                    itemList.add(new SearchAggregateItem(aggregateContent, SearchAggregateItem.WORD));
                }
            }
        }

        adapter.setNewData(itemList);
    }

    // Others

    public void setPresenter(BasePresenter presenter) {
        // The presenter is stored before loading because the request is made with it; each call
        // starts a new request.
        this.request = presenter;
        loadData();
    }
}
