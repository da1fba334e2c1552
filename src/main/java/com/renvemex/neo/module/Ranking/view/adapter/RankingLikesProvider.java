/*
 * Binds one row of a ranking by likes: a position badge and a rank image for the top three, the
 * avatar and nickname from the item's reference, and a like count. The layout position is used as
 * it is, with no title row above, so position 0 is first place. The static bindView is shared by
 * convert and by RankingMultiAdapter for item type 5.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class RankingLikesProvider extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    public RankingLikesProvider() {
        super(getLayoutId());
    }

    public static int getLayoutId() {
        return 2131558712;
    }

    /**
     * The holder must come from this provider's layout, because each child view is fetched by id.
     */
    public static void bindView(BaseViewHolder helper, FeedItemBean feedItemBean) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ImageView iv_ranking_badge = helper.getView(R.id.iv_ranking_badge);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        RCImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_likes = helper.getView(R.id.tv_likes);

        // Positions 0 to 2 each set a matching pair of badge and rank drawables; later positions
        // clear both.
        int layoutPosition = helper.getLayoutPosition();
        if (layoutPosition == 0) {
            iv_ranking_badge.setImageDrawable(ResUtils.getDrawable(2131232848));
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232861));
        } else if (layoutPosition == 1) {
            iv_ranking_badge.setImageDrawable(ResUtils.getDrawable(2131232849));
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232862));
        } else if (layoutPosition == 2) {
            iv_ranking_badge.setImageDrawable(ResUtils.getDrawable(2131232850));
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232863));
        } else {
            iv_ranking_badge.setImageDrawable(null);
            iv_ranking.setImageDrawable(null);
        }

        ReferenceBean referenceBean = feedItemBean.getReference();
        // With no reference the avatar and name are left unset, but the like count below is still
        // written.
        if (referenceBean != null) {
            ImageLoader.loadUserImage(iv_head, referenceBean.getHeadimgurl());
            tv_user_name.setText(referenceBean.getNickname());
        }

        // The likes count is read from the item, not from its reference. It is formatted by
        // AppHelper.formatCount with the unit 万, then wrapped between 获得 and 赞.
        tv_likes.setText("获得" + AppHelper.formatCount(feedItemBean.getLikesCount(), "万") + "赞");

    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        // The same binding RankingMultiAdapter uses for item type 5.
        bindView(helper, item);
    }
}
