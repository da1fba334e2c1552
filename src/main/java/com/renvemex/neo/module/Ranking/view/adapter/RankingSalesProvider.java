/*
 * Binds one row of a sales ranking: a rank image for positions 0 to 2, the referenced item's
 * thumbnail and title, and its sale count. The static bindView is called by convert here and by
 * RankingMultiAdapter for item type 7.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class RankingSalesProvider extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    public RankingSalesProvider() {
        super(getLayoutId());
    }

    public static int getLayoutId() {
        return 2131558713;
    }

    public static void bindView(BaseViewHolder helper, FeedItemBean feedItemBean) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        RCImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_sales = helper.getView(R.id.tv_sales);

        int layoutPosition = helper.getLayoutPosition();
        // Uses the same three drawable ids as the picture and star rows, in the same order.
        // Position 3 onward clears the image, so fourth place and below show no rank image.
        if (layoutPosition == 0) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232698));
        } else if (layoutPosition == 1) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232699));
        } else if (layoutPosition == 2) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232700));
        } else {
            iv_ranking.setImageDrawable(null);
        }

        ReferenceBean referenceBean = feedItemBean.getReference();
        // The thumbnail comes from pic_thumb_url and the title from getTitle, unlike the rows that
        // read getName.
        if (referenceBean != null) {
            ImageLoader.loadSmallImage(iv_head, referenceBean.getPic_thumb_url());
            tv_title.setText(referenceBean.getTitle());
        }

        // Read from the item, so it is written even when there is no reference; a sale count of 12
        // shows "12 销量".
        tv_sales.setText(feedItemBean.getSaleCount() + " 销量");
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        bindView(helper, item);
    }
}
