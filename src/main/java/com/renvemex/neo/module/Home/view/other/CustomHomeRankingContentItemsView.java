/*
 * Home section showing a two-column grid of ranked content items under a title picked from the
 * content type. setRankingData passes the type to RankingItemAdapter before the new list, so cells
 * bind with the matching cover proportions. Item taps report the tapped reference's id and the
 * more link reports onMoreClicked, both through a listener set by the owner.
 */
package com.renvemex.neo.module.Home.view.other;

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
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Home.view.adapter.RankingItemAdapter;

import java.util.List;

public class CustomHomeRankingContentItemsView extends LinearLayout {
    public interface OnRankingListener {
        void onMoreClicked();

        void onItemClicked(String id);
    }

    private TextView titleView;
    private RecyclerView listView;
    private RankingItemAdapter adapter;

    private ContentItemRealType realType;
    /**
     * Null until set; taps on items or the more link before then are ignored.
     */
    private OnRankingListener listener;

    public CustomHomeRankingContentItemsView(Context context) {
        this(context, null);
    }

    public CustomHomeRankingContentItemsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHomeRankingContentItemsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(2131558535, this, true);
        LinearLayout moreLayout = findViewById(R.id.ll_more);
        titleView = findViewById(2131363590);
        listView = findViewById(R.id.rv_list);
        // Must run after listView is found, because initAdapter configures that view and attaches
        // the adapter to it.
        initAdapter();

        moreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onMoreClicked();
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new RankingItemAdapter();
        // Looks the bean up by position in the adapter's current data; a null entry is skipped
        // instead of reported.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ReferenceBean bean = adapter.getData().get(position);
            if (CustomHomeRankingContentItemsView.this.listener != null && bean != null) {
                CustomHomeRankingContentItemsView.this.listener.onItemClicked(bean.getId());
            }
        });
        // Nested scrolling is disabled and the grid uses two columns, so the list does not scroll
        // on its own inside an outer scrolling parent.
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        listView.setAdapter(adapter);
    }

    public void setRankingData(ContentItemRealType type, List<ReferenceBean> list) {
        this.realType = type;

        // Types other than Book, Movie and Shop leave the previous title text in place.
        if (type == ContentItemRealType.Book) {
            titleView.setText("热门童书");
        } else if (type == ContentItemRealType.Movie) {
            titleView.setText("热门影视");
        } else if (type == ContentItemRealType.Shop) {
            titleView.setText("热门亲子游");
        }

        // The type goes to the adapter first because setNewData starts rebinding, and each cell
        // reads the type to pick its cover weights.
        adapter.setRealType(this.realType);
        adapter.setNewData(list);
    }

    public void setOnCustomHomeHotContentItemsListener(OnRankingListener listener) {
        this.listener = listener;
    }
}
