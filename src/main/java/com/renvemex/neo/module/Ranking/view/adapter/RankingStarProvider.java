/*
 * Binds one row of a score ranking: a rank image for the top three, then the referenced item's
 * cover, name, star rating and score text. RankingMultiAdapter routes item types 2, 3 and 4 here,
 * so any change to this layout or binder affects all three types.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class RankingStarProvider extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    public RankingStarProvider() {
        super(getLayoutId());
    }

    public static int getLayoutId() {
        return 2131558709;
    }

    /**
     * Shares the cover, title, star and score steps with RankingCollectionProvider. Unlike that
     * row, it has no title-row offset, no counts and no click handling.
     */
    public static void bindView(BaseViewHolder helper, FeedItemBean feedItemBean) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        RCImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_title = helper.getView(R.id.tv_title);
        CustomStarView custom_star_view = helper.getView(R.id.custom_star_view);
        TextView tv_actual_score = helper.getView(R.id.tv_actual_score);

        // Positions 0, 1 and 2 map to the three top-rank drawables in order; later positions clear
        // the drawable.
        int layoutPosition = helper.getLayoutPosition();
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
        // Without a reference only the rank image is set. The star view takes the half score and
        // the score text comes from getScoreFix, both from the reference.
        if (referenceBean != null) {
            ImageLoader.loadSmallImage(iv_head, referenceBean.getCover().getWxApp());
            tv_title.setText(referenceBean.getName());
            custom_star_view.setStarRating(referenceBean.getHalfScore());
            tv_actual_score.setText(referenceBean.getScoreFix());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        // The same binder the multi-type adapter calls for types 2 to 4.
        bindView(helper, item);
    }
}
