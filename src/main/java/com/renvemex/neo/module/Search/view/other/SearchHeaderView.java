/*
 * Builds the search entry header: a tappable search label, a search input, a history tag list, a
 * hot-keyword tag list and an aggregate view. The history and hot sections start hidden and appear
 * once their setters are called. Taps on tags, the delete button and the label, as well as submits
 * from the input, all go through SearchHeaderListener. A submit uses the typed text, or else the
 * hint; the hint is the first hot keyword once setHotKeywords has run.
 */
package com.renvemex.neo.module.Search.view.other;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.View.CustomSearchView;
import com.renvemex.neo.common.View.SearchAggregate.SearchAggregateView;
import com.renvemex.neo.module.Search.view.adapter.SearchTagAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class SearchHeaderView extends LinearLayout {

    private TextView searchTextView;
    private CustomSearchView searchView;

    private LinearLayout historyLayout;
    private ImageView deleteButton;
    private RecyclerView historyRecycler;

    private LinearLayout hotLayout;
    private RecyclerView hotRecycler;

    private SearchAggregateView aggregateView;

    private SearchHeaderListener listener;

    private SearchTagAdapter historyAdapter;
    private SearchTagAdapter hotAdapter;

    public SearchHeaderView(Context context) {
        this(context, null);
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_search_header, this, true);
        searchTextView = findViewById(R.id.tv_search);
        searchView = findViewById(R.id.search_view);
        historyLayout = findViewById(R.id.ll_history);
        deleteButton = findViewById(R.id.iv_delete);
        historyRecycler = findViewById(R.id.rv_history);
        hotLayout = findViewById(R.id.ll_hot);
        hotRecycler = findViewById(R.id.rv_hot);
        aggregateView = findViewById(R.id.view_search_aggregate);

        searchView.adjustLayout();

        // Both keyword sections stay hidden until setHistoryKeywords or setHotKeywords is called.
        VisibleUtils.setGONE(historyLayout, hotLayout);

        searchTextView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onSearchTextClick();
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onDeleteHistoryClick();
                }
            }
        });

        searchView.setCustomSearchViewListener(new CustomSearchView.SearchViewListener() {
            @Override
            public void onSearchClick() {

            }

            // Only submit triggers a search; onSearchClick leaves the input as it is.
            @Override
            public void onSearchSubmit() {
                submitSearch();
            }
        });
    }

    /**
     * Typed text wins. Empty text falls back to the hint, and if both are empty nothing is sent.
     * The input is cleared in every case. The listener must be set before a non-empty submit,
     * because it is called here without a null check.
     */
    private void submitSearch() {
        String keywords = searchView.getText();
        String hint = searchView.getHint();
        if (!TextUtils.isEmpty(keywords)) {
            listener.onSearch(keywords);
        } else if (!TextUtils.isEmpty(hint)) {
            listener.onSearch(hint);
        }
        searchView.clearText();
    }

    public void hideHistory() {
        VisibleUtils.setGONE(historyLayout);
    }

    /**
     * Each call builds a new adapter and layout manager, replacing the previous ones. The click
     * listener indexes the same captured list that is given to the adapter, so positions line up.
     */
    public void setHotKeywords(final List<String> keywords) {
        VisibleUtils.setVISIBLE(hotLayout);
        hotAdapter = new SearchTagAdapter(true);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onSearch(keywords.get(position));
                }
            }
        });
        hotRecycler.setLayoutManager(new FlexboxLayoutManager(getContext()));
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.setNewData(keywords);

        // Requires a non-empty list. The first keyword becomes the hint that submitSearch falls
        // back to when nothing is typed.
        String hotKeyword = keywords.get(0);
        searchView.setHint(hotKeyword);
    }

    /**
     * Same scheme as the hot keywords but without a hint. The delete button only notifies the
     * listener, so clearing the list is left to the caller, who can call hideHistory.
     */
    public void setHistoryKeywords(final List<String> keywords) {
        VisibleUtils.setVISIBLE(historyLayout);
        historyAdapter = new SearchTagAdapter(false);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    listener.onSearch(keywords.get(position));
                }
            }
        });
        historyRecycler.setLayoutManager(new FlexboxLayoutManager(getContext()));
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.setNewData(keywords);
    }

    /**
     * Only hands the presenter to the aggregate view; loading is left to that view.
     */
    public void loadAggregateData(BasePresenter host) {
        aggregateView.setPresenter(host);
    }

    public void setOnSearchHeaderViewListener(SearchHeaderListener onSearchHeaderViewListener) {
        this.listener = onSearchHeaderViewListener;
    }

    public interface SearchHeaderListener {
        void onSearchTextClick();
        void onDeleteHistoryClick();
        void onSearch(String keywords);
    }
}
