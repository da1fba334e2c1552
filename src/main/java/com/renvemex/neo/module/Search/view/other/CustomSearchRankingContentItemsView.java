/*
 * A titled section with a more button and a two-column grid of ranking items backed by
 * RankingItemAdapter. Taps go to OnContentRankingListener: the more button calls onMoreClicked,
 * and a grid tap looks up the tapped ReferenceBean and passes its id to onItemClicked. The
 * listener field is read at click time, so it can be set at any point, and taps are ignored while
 * it is null.
 */
package com.renvemex.neo.module.Search.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.module.Home.view.adapter.RankingItemAdapter;

public class CustomSearchRankingContentItemsView extends LinearLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private RankingItemAdapter adapter;

    private OnContentRankingListener listener;

    public interface OnContentRankingListener {
        void onMoreClicked();
        void onItemClicked(String contentItemId);
    }

    public CustomSearchRankingContentItemsView(Context context) {
        this(context, null);
    }
    public CustomSearchRankingContentItemsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CustomSearchRankingContentItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The users and Youzans ranking views inflate the same layout and look up the same
        // button_more, tv_title and rv ids.
        LayoutInflater.from(context).inflate(R.layout.view_custom_home_content_taps, this, true);
        LinearLayout moreButton = (LinearLayout) findViewById(R.id.button_more);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv);

        setupRecyclerView();

        moreButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The listener is read when the click arrives, so a listener set after
                // construction still receives it.
                if (listener != null) {
                    listener.onMoreClicked();
                }
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new RankingItemAdapter();
        adapter.setOnItemClickListener((_adapter, view, i) -> {
            // Reads the row from the adapter's data by position i. The cast assumes that
            // RankingItemAdapter holds ReferenceBean items, and a null entry is skipped.
            ReferenceBean referenceBean = (ReferenceBean) adapter.getData().get(i);
            if (listener != null && referenceBean != null) {
                listener.onItemClicked(referenceBean.getId());
            }
        });

        // With nested scrolling off, the grid does not scroll by itself inside an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Two columns: for example, five items lay out as two full rows and a third row with one
        // item.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setOnCustomHomeHotContentItemsListener(OnContentRankingListener listener) {
        this.listener = listener;
    }
}
