/*
 * Binds a user card showing the avatar, nickname, children data, a likes line and a tags string,
 * with a tap on the card reporting the user's id. bindUserCard is static so
 * RankingMultiItemAdapter can bind its type 6 rows with it, and convert reuses it here with the
 * listener set through setListener. Unlike the ranked user rows, cards have no rank marker and do
 * not read the row position.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class RankingUserCardAdapter extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {
    public RankingUserCardAdapter() {
        super(getLayoutId());
    }

    /**
     * Only convert reads this field, handing it to bindUserCard as the listener.
     */
    private RankingMultiItemAdapter.RankingMultiItemListener listener;
    /**
     * Static so RankingMultiItemAdapter can register this layout for type 6 without creating an
     * instance.
     */
    public static int getLayoutId() {
        return 2131558753;
    }

    public static void bindUserCard(BaseViewHolder helper, FeedItemBean item, RankingMultiItemAdapter.RankingMultiItemListener listener) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        RCImageView rcivAvatar = helper.getView(R.id.rciv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        CustomChildrenAgeView ccav = helper.getView(R.id.ccav);
        TextView tvLikes = helper.getView(R.id.tv_likes);
        TextView tvTags = helper.getView(R.id.tv_tags);

        // Avatar, name and children data come from the reference and are skipped when it is null;
        // the likes line and the tags come from the item itself.
        ReferenceBean reference = item.getReference();
        if (reference != null) {
            ImageLoader.loadUserImage(rcivAvatar, reference.getHeadimgurl());
            tvName.setText(reference.getNickname());
            ccav.setDataWithLimit(reference.getChildren(), 2);
        }

        tvLikes.setText("获得" + AppHelper.formatCount(item.getLikesCount(), "万") + "赞");

        tvTags.setText(item.getTagsStr());

        // The handler captures this bind's reference and listener, so a tap reports the id of the
        // user bound at that time and does nothing when either one is null.
        llContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null && reference != null) {
                    listener.onUserClick(reference.getId());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        bindUserCard(helper, item, listener);
    }

    public void setListener(RankingMultiItemAdapter.RankingMultiItemListener listener) {
        this.listener = listener;
    }
}
