/*
 * Draws ranking cards for ReferenceBean items. Each card has a rank badge picked from the sort
 * index, a small cover image, the name and a sales-count line. CustomSearchRankingYouzansView
 * places this adapter in a two-column grid and forwards taps on its rows.
 */
package com.renvemex.neo.module.Search.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchYouzansAdapter extends BaseQuickAdapter<ReferenceBean, BaseViewHolder> {

    public SearchYouzansAdapter() {
        // The layout id comes from a static helper, because only static members can be used in the
        // argument to super().
        super(SearchYouzansAdapter.getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ReferenceBean item) {
        ImageView ivRank = helper.getView(R.id.iv_rank);
        CustomRatioImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSaleCount = helper.getView(R.id.tv_sale_count);

        // sortIndex is a boxed value, so it is checked for null before the switch; unboxing a null
        // there would throw NullPointerException.
        if (item.getSortIndex() != null) {
            // Only indexes 1 through 6 pick a ranking drawable. Any other value matches no case
            // and sets no drawable in this call.
            switch (item.getSortIndex()) {
                case 1:
                    ivRank.setImageResource(R.drawable.ic_ranking_number_one);
                    break;
                case 2:
                    ivRank.setImageResource(R.drawable.ic_ranking_number_two);
                    break;
                case 3:
                    ivRank.setImageResource(R.drawable.ic_ranking_number_three);
                    break;
                case 4:
                    ivRank.setImageResource(R.drawable.ic_ranking_number_four);
                    break;
                case 5:
                    ivRank.setImageResource(R.drawable.ic_ranking_number_five);
                    break;
                case 6:
                    ivRank.setImageResource(R.drawable.ic_ranking_number_six);
                    break;
            }
        }

        // The cover's getWxApp value is the source handed to the small-image loader for ivCover.
        ImageLoader.loadSmallImage(ivCover, item.getCover().getWxApp());
        tvName.setText(item.getName());
        // The count is joined to a fixed suffix by string concatenation; for example, a count of
        // 12 becomes "12 销量".
        tvSaleCount.setText(item.getSaleCount() + " 销量");
    }

    private static int getLayoutId() {
        return R.layout.holder_search_ranking_youzan;
    }
}
