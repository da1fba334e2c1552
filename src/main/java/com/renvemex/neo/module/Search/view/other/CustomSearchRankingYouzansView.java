/*
 * A titled section that shows ReferenceBean rankings in a two-column grid through
 * SearchYouzansAdapter, which draws the rank badges, covers, names and sales counts. The more
 * button calls onMoreClicked, and a tap on a card passes that bean's id to onItemClicked on
 * OnYouzansRankingListener. setRankingReferences supplies the cards, and the listener is read at
 * click time.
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
import com.renvemex.neo.module.Search.view.adapter.SearchYouzansAdapter;

import java.util.List;

public class CustomSearchRankingYouzansView extends LinearLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private SearchYouzansAdapter adapter;

    private OnYouzansRankingListener listener;

    public interface OnYouzansRankingListener {
        void onMoreClicked();
        void onItemClicked(String referenceId);
    }

    public CustomSearchRankingYouzansView(Context context) {
        this(context, null);
    }
    public CustomSearchRankingYouzansView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CustomSearchRankingYouzansView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_home_content_taps, this, true);
        LinearLayout moreButton = (LinearLayout) findViewById(R.id.button_more);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The title is set once here and is not changed anywhere else in this class.
        titleView.setText("热门好物榜");

        setupRecyclerView();

        moreButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreClicked();
                }
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new SearchYouzansAdapter();
        adapter.setOnItemClickListener((_adapter, view, i) -> {
            // The cast matches SearchYouzansAdapter's ReferenceBean item type. A null entry, or no
            // listener, makes the tap do nothing.
            ReferenceBean referenceBean = (ReferenceBean) adapter.getData().get(i);
            if (listener != null && referenceBean != null) {
                listener.onItemClicked(referenceBean.getId());
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        // Two columns: six ranked items, the most that get distinct badges, fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces any earlier listener; null silences both callbacks.
     */
    public void setOnCustomSearchRankingYouzansListener(OnYouzansRankingListener listener) {
        this.listener = listener;
    }

    public void setRankingReferences(List<ReferenceBean> referenceBeans) {
        // Replaces the whole list. Each bean's sort index, not its position here, decides which
        // badge its card shows.
        adapter.setNewData(referenceBeans);
    }
}
