/*
 * Renders search aggregate results as a sectioned list: header rows show a category name, and each
 * content row holds its own nested RecyclerView of details. IMG rows get a two-column grid of
 * banner images with SpacingDecoration between the columns, and WORD rows get a wrapping flexbox
 * of text labels. Each bind builds a fresh inner adapter from the row's AggregateContent. Tapping
 * an inner item turns that AggregateDetail into a UniversalLinkBean and passes it to
 * BmyApp.openUniversalLink.
 */
package com.renvemex.neo.common.View.SearchAggregate;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateContent;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateDetail;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;

public class SearchAggregateAdapter extends BaseSectionMultiItemQuickAdapter<SearchAggregateItem, BaseViewHolder> {
    public SearchAggregateAdapter() {
        // One header layout serves every section row, and the list starts with no data until
        // setNewData fills it.
        super(R.layout.item_common_search_aggregate_header, null);

        // These keys must equal the values SearchAggregateItem.getItemType returns for content
        // rows, so each row inflates its matching layout.
        addItemType(SearchAggregateItem.IMG, R.layout.item_common_search_aggregate_img);
        addItemType(SearchAggregateItem.WORD, R.layout.item_common_search_aggregate_word);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchAggregateItem item) {
        int type = helper.getItemViewType();

        if (type == SearchAggregateItem.IMG) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // A new inner adapter is made on every bind, so a recycled holder never keeps the
            // previous row's details or click listener.
            ImageAdapter imageAdapter = new ImageAdapter();
            imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The position indexes the inner adapter's data, which is this row's details list,
                // so the cast holds.
                AggregateDetail value = (AggregateDetail) adapter.getData().get(position);
                UniversalLinkBean link = value.getUniversalLink();
                BmyApp.openUniversalLink(link);
            });
            // Two spans put even positions in the left column and odd ones in the right, which is
            // what SpacingDecoration relies on.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            // The holder may be rebound, so the spacing is only added once
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingDecoration());
            }
            recyclerView.setAdapter(imageAdapter);

            AggregateContent content = item.getContentBean();
            // With no content or an empty details list, the fresh adapter keeps no data, so the
            // grid shows nothing rather than stale items.
            if (content != null && !ArrayAndListUtils.isListEmpty(content.getDetails())) {
                imageAdapter.setNewData(content.getDetails());
            }
        } else if (type == SearchAggregateItem.WORD) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            WordAdapter wordAdapter = new WordAdapter();
            wordAdapter.setOnItemClickListener((adapter, view, position) -> {
                AggregateDetail value = (AggregateDetail) adapter.getData().get(position);
                UniversalLinkBean link = value.getUniversalLink();
                BmyApp.openUniversalLink(link);
            });
            // Flexbox lays the word labels out in rows that wrap to the available width, and no
            // spacing decoration is added here.
            recyclerView.setLayoutManager(new FlexboxLayoutManager(mContext));
            recyclerView.setAdapter(wordAdapter);

            AggregateContent content = item.getContentBean();
            if (content != null && !ArrayAndListUtils.isListEmpty(content.getDetails())) {
                wordAdapter.setNewData(content.getDetails());
            }
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SearchAggregateItem item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.header);
    }

    private static class ImageAdapter extends BaseQuickAdapter<AggregateDetail, BaseViewHolder> {
        public ImageAdapter() {
            super(R.layout.item_common_search_aggregate_img_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, AggregateDetail item) {
            CustomRatioImageView imageView = helper.getView(R.id.civ_cover);
            ImageLoader.loadSmallImage(imageView, item.getBanner());
        }
    }

    private static class WordAdapter extends BaseQuickAdapter<AggregateDetail, BaseViewHolder> {
        public WordAdapter() {
            super(R.layout.item_common_search_aggregate_word_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, AggregateDetail item) {
            helper.setText(R.id.tv_name, item.getDisplay());
            // Passing false to setGone hides the iv_new view on every word label.
            helper.setGone(R.id.iv_new, false);
        }
    }

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 4 (4 % 2 == 0, left column) gets right spacing and position 3 gets left
            // spacing, so the two columns are separated by twice common_spacing_small. NO_POSITION
            // (-1) gives -1 % 2 == -1, matches neither branch and gets no offset.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.right = (int) ResUtils.getDimens(R.dimen.common_spacing_small);
            } else if (parent.getChildAdapterPosition(view) % 2 == 1) {
                outRect.left = (int) ResUtils.getDimens(R.dimen.common_spacing_small);
            }
        }
    }
}
