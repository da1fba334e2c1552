/*
 * Binds one user row of a ranking: a rank marker, avatar, nickname, children data with a limit of
 * 2, and a likes line, with a tap reporting the user's id. The static bindRankedUser holds all the
 * logic, so RankingMultiItemAdapter can reuse it for its type 5 rows. convert lets this class
 * serve as its own list adapter, using the listener from setListener. Rank markers follow the same
 * rule as in RankingProductAdapter: icons for the first three ranks and a "No.n" badge after them.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class RankingRankedUserAdapter extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {
    /**
     * Only convert reads this field, passing it as the listener argument to bindRankedUser.
     */
    private RankingMultiItemAdapter.RankingMultiItemListener listener;

    public RankingRankedUserAdapter() {
        super(getLayoutId());
    }

    /**
     * Static so RankingMultiItemAdapter can register the same layout for type 5 without creating
     * an instance.
     */
    public static int getLayoutId() {
        return 2131558754;
    }

    public static void bindRankedUser(BaseViewHolder helper, FeedItemBean item, RankingMultiItemAdapter.RankingMultiItemListener listener) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        RCRelativeLayout rcrlRank = helper.getView(R.id.rcrl_rank);
        TextView tvRank = helper.getView(R.id.tv_rank);
        RCImageView rcivAvatar = helper.getView(R.id.rciv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        CustomChildrenAgeView ccav = helper.getView(R.id.ccav);
        TextView tvLikes = helper.getView(R.id.tv_likes);

        // The layout position minus one is the rank index, so layout positions 1 to 3 get the
        // three icons, and layout position 10 gives index 9 and shows "No.10".
        int position = helper.getLayoutPosition() - 1;

        // Both the icon and the badge get an explicit visibility in every case, so a recycled row
        // never shows both at once.
        switch (position) {
            case 0: {
                ivIcon.setImageDrawable(ResUtils.getDrawable(2131232867));
                VisibleUtils.setVISIBLE(ivIcon);
                VisibleUtils.setGONE(rcrlRank);
                break;
            }
            case 1: {
                ivIcon.setImageDrawable(ResUtils.getDrawable(2131232868));
                VisibleUtils.setVISIBLE(ivIcon);
                VisibleUtils.setGONE(rcrlRank);
                break;
            }
            case 2: {
                ivIcon.setImageDrawable(ResUtils.getDrawable(2131232869));
                VisibleUtils.setVISIBLE(ivIcon);
                VisibleUtils.setGONE(rcrlRank);
                break;
            }
            default: {
                tvRank.setText("No." + (position + 1));
                VisibleUtils.setVISIBLE(rcrlRank);
                VisibleUtils.setGONE(ivIcon);
                break;
            }
        }

        // Avatar, nickname and children data are skipped when the reference is null; the likes
        // line and the click handler use the item and are always bound.
        ReferenceBean reference = item.getReference();
        if (reference != null) {
            ImageLoader.loadUserImage(rcivAvatar, reference.getHeadimgurl());
            tvName.setText(reference.getNickname());
            ccav.setDataWithLimit(reference.getChildren(), 2);
        }

        // The likes count is formatted by AppHelper.formatCount with the 万 unit and then placed
        // between 获得 and 赞.
        tvLikes.setText("获得" + AppHelper.formatCount(item.getLikesCount(), "万") + "赞");

        // The handler captures the reference from this bind, so a tap reports the id of the user
        // shown when the row was bound; if the reference or the listener is null, the tap does
        // nothing.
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
        bindRankedUser(helper, item, listener);
    }

    public void setListener(RankingMultiItemAdapter.RankingMultiItemListener listener) {
        this.listener = listener;
    }
}
