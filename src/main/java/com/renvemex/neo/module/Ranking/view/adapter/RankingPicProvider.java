/*
 * Binds one row of a picture ranking: a rank image for the top three positions, the first picture
 * and the name of the referenced item, and the avatar and nickname of the user attached to that
 * reference. The position comes straight from the holder, so position 0 is first place. The static
 * bindView is shared by convert and by RankingMultiAdapter for item type 1.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class RankingPicProvider extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    public RankingPicProvider() {
        super(getLayoutId());
    }

    public static int getLayoutId() {
        return 2131558710;
    }

    /**
     * The holder must be inflated from this provider's layout, since every view is looked up by
     * id.
     */
    public static void bindView(BaseViewHolder helper, FeedItemBean feedItemBean) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        RCImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_title = helper.getView(R.id.tv_title);
        RCImageView iv_user_head = helper.getView(R.id.iv_user_head);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);

        // Positions 0, 1 and 2 map to the three top-rank drawables in order; later positions clear
        // the drawable here.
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
        // Each nested part is guarded on its own. No reference skips all content. An empty picture
        // list skips only the cover. A missing user skips only the avatar and nickname, while the
        // title is still set.
        if (referenceBean != null) {
            if (!ArrayAndListUtils.isListEmpty(referenceBean.getPics())) {
                // Only the first picture is used; with three pictures, index 0 is loaded and the
                // other two are ignored.
                ImageLoader.loadSmallImage(iv_head, referenceBean.getPics().get(0).getWxApp());
            }
            tv_title.setText(referenceBean.getName());
            UserBean userBean = referenceBean.getUser();
            if (userBean != null) {
                ImageLoader.loadUserImage(iv_user_head, userBean.getHeadimgurl());
                tv_user_name.setText(userBean.getNickname());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        // Delegates to the static binder, so this adapter and the multi-type adapter render the
        // row the same way.
        bindView(helper, item);
    }
}
