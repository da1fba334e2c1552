/*
 * Binds a user entry in a ranking section's grid: avatar, nickname, children data with a limit of
 * 2, and a crown image for the first three layout positions. RankingMainAdapter creates one of
 * these for each talent or user section and supplies its data and click handling.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class RankingUserAdapter extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {
    /**
     * Every cell uses this fixed layout, and convert expects it to contain the avatar, crown, name
     * and children views.
     */
    public RankingUserAdapter() {
        super(2131558752);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        RCImageView rcivAvatar = helper.getView(R.id.rciv_avatar);
        ImageView ivCrown = helper.getView(R.id.iv_crown);
        TextView tvName = helper.getView(R.id.tv_name);
        CustomChildrenAgeView ccav = helper.getView(R.id.ccav);

        // Unlike the ranked row binders, no offset is subtracted here, so layout position 0 gets
        // the first crown.
        int position = helper.getLayoutPosition();

        switch (position) {
            case 0:
                ivCrown.setImageDrawable(ResUtils.getDrawable(2131232861));
                break;
            case 1:
                ivCrown.setImageDrawable(ResUtils.getDrawable(2131232862));
                break;
            case 2:
                ivCrown.setImageDrawable(ResUtils.getDrawable(2131232863));
                break;
            default:
        }

        // Items without a reference leave the user fields unbound, as in the card binders.
        ReferenceBean mReference = item.getReference();
        if (mReference == null) {
            return;
        }
        // Name, avatar and children data all come from the reference, the same fields the ranked
        // user row shows.
        tvName.setText(mReference.getNickname());
        ImageLoader.loadUserImage(rcivAvatar, mReference.getHeadimgurl());
        ccav.setDataWithLimit(mReference.getChildren(), 2);
    }
}
