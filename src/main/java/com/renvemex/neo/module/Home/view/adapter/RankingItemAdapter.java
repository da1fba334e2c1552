/*
 * Renders ranked reference items as grid cells. Each cell gets a badge chosen from the sort index,
 * a small cover, a title, a star rating and score text. The cover's proportions depend on a
 * content type the owner sets through setRealType. CustomHomeRankingContentItemsView calls
 * setRealType right before handing over each new list.
 */
package com.renvemex.neo.module.Home.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankingItemAdapter extends BaseQuickAdapter<ReferenceBean, BaseViewHolder> {

    /**
     * Null until setRealType is called; null or any type other than Shop gets the taller cover
     * weights.
     */
    private ContentItemRealType realType;

    public RankingItemAdapter() {
        super(getLayoutId());
    }

    public void setRealType(ContentItemRealType realType) {
        this.realType = realType;
    }

    private static int getLayoutId() {
        return 2131558732;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReferenceBean item) {
        ImageView rankImageView = holder.getView(R.id.riv_rank);
        CustomRatioImageView imageView = holder.getView(R.id.criv_cover);
        TextView titleTextView = holder.getView(R.id.tv_title);
        CustomStarView starView = holder.getView(R.id.csv_star);
        TextView scoreTextView = holder.getView(R.id.tv_score);

        // Only sort indexes 1 to 6 get a rank badge. A null or any other index shows no badge.
        rankImageView.setImageDrawable(null);
        if (item.getSortIndex() != null) {
            switch (item.getSortIndex()) {
                case 1:
                    rankImageView.setImageResource(2131232757);
                    break;
                case 2:
                    rankImageView.setImageResource(2131232758);
                    break;
                case 3:
                    rankImageView.setImageResource(2131232759);
                    break;
                case 4:
                    rankImageView.setImageResource(2131232760);
                    break;
                case 5:
                    rankImageView.setImageResource(2131232761);
                    break;
                case 6:
                    rankImageView.setImageResource(2131232762);
                    break;
            }
        }
        // getCover must return non-null for every item, or binding throws before the title and
        // score are set.
        ImageLoader.loadSmallImage(imageView, item.getCover().getWxApp());
        titleTextView.setText(item.getName());
        starView.setStarRating(item.getHalfScore());
        scoreTextView.setText(item.getScoreStr());

        // The horizontal weight stays 27 while the vertical one switches. That gives a 27:27 pair
        // for Shop and a 27:40 pair for everything else, and both are set on every bind so
        // recycled cells take the current type.
        imageView.setHorizontalWeight(27);

        if (realType == ContentItemRealType.Shop) {
            imageView.setVerticalWeight(27);
        } else {
            imageView.setVerticalWeight(40);
        }
    }
}
