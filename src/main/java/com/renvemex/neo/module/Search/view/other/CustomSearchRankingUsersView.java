/*
 * The same section structure as the content ranking view, applied to users. The title is set to
 * fixed text, and RankingUserAdapter fills a three-column grid. The more button calls
 * onMoreClicked, and a grid tap passes the tapped FeedItemBean's id to onUserClicked.
 * setRankingReferences supplies the rows by replacing the adapter's list.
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
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.module.Ranking.view.adapter.RankingUserAdapter;

import java.util.List;

public class CustomSearchRankingUsersView extends LinearLayout {

    private TextView titleView;
    private RecyclerView recyclerView;
    private RankingUserAdapter adapter;

    private OnUsersRankingListener listener;

    public interface OnUsersRankingListener {
        void onMoreClicked();
        void onUserClicked(String userId);
    }

    public CustomSearchRankingUsersView(Context context) {
        this(context, null);
    }
    public CustomSearchRankingUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CustomSearchRankingUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_home_content_taps, this, true);
        LinearLayout moreButton = (LinearLayout) findViewById(R.id.button_more);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The title is set once here and is not changed anywhere else in this class.
        titleView.setText("用户获赞榜");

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
        adapter = new RankingUserAdapter();
        adapter.setOnItemClickListener((_adapter, view, i) -> {
            // The cast assumes that RankingUserAdapter holds FeedItemBean items. A null entry, or
            // no listener, makes the tap do nothing.
            FeedItemBean userBean = (FeedItemBean) adapter.getData().get(i);
            if (listener != null && userBean != null) {
                listener.onUserClicked(userBean.getId());
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        // Three columns: nine users fill three rows, and a tenth starts a fourth row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Takes an OnUsersRankingListener and replaces any earlier one; null silences both callbacks.
     */
    public void setOnCustomSearchRankingYouzansListener(OnUsersRankingListener listener) {
        this.listener = listener;
    }

    public void setRankingReferences(List<FeedItemBean> referenceBeans) {
        // Replaces the whole list. Positions later passed to the click handler index into this new
        // list.
        adapter.setNewData(referenceBeans);
    }
}
