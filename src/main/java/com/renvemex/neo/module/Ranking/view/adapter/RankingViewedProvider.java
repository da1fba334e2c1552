/*
 * Binds one row of a ranking by views that sits under a title row. bindView turns the layout
 * position minus one into a badge for the top three or a "No.N" label below them. It then fills
 * the cover, title, user avatar, nickname and children's ages from the item's reference, and a
 * viewer count from the item itself. A tap on the row forwards the reference id to the listener.
 * convert passes the adapter's listener into the static bindView.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.CustomChildrenAgeView;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class RankingViewedProvider extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    /**
     * Captured by each row's click handler when that row binds, so rows bound before setListener
     * keep the earlier value.
     */
    private RankingMultiItemAdapter.RankingMultiItemListener listener;

    public RankingViewedProvider() {
        super(getLayoutId());
    }

    public static int getLayoutId() {
        return 2131558749;
    }

    /**
     * Takes the listener as a parameter because it is static. The holder must come from this
     * provider's layout.
     */
    public static void bindView(BaseViewHolder helper, FeedItemBean feedItemBean, RankingMultiItemAdapter.RankingMultiItemListener listener) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        RCRelativeLayout rl_number_bg = helper.getView(R.id.rl_number_bg);
        TextView tv_number = helper.getView(R.id.tv_number);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        TextView tv_title = helper.getView(R.id.tv_title);
        RCImageView iv_user_head = helper.getView(R.id.iv_user_head);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        CustomChildrenAgeView custom_children_age_view = helper.getView(R.id.custom_children_age_view);
        TextView tv_viewed_count = helper.getView(R.id.tv_viewed_count);


        /// 设置排名
        // 第一个是title
        int layoutPosition = helper.getLayoutPosition() - 1;
        // Example: layout position 1 becomes index 0 and the first badge, and layout position 6
        // becomes index 5 and "No.6". Each branch sets the visibility of both views, so which one
        // shows is decided on every bind, recycled or not.
        if (layoutPosition == 0) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232867));
            VisibleUtils.setVISIBLE(iv_ranking);
            VisibleUtils.setGONE(rl_number_bg);
        } else if (layoutPosition == 1) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232868));
            VisibleUtils.setVISIBLE(iv_ranking);
            VisibleUtils.setGONE(rl_number_bg);
        } else if (layoutPosition == 2) {
            iv_ranking.setImageDrawable(ResUtils.getDrawable(2131232869));
            VisibleUtils.setVISIBLE(iv_ranking);
            VisibleUtils.setGONE(rl_number_bg);
        } else {
            tv_number.setText("No." + (layoutPosition + 1));
            VisibleUtils.setVISIBLE(rl_number_bg);
            VisibleUtils.setGONE(iv_ranking);
        }
        /// 设置排名

        /// 设置基本信息
        ReferenceBean referenceBean = feedItemBean.getReference();
        // The cover needs a non-empty picture list and uses only its first entry. The avatar,
        // nickname and children need the reference's user. The title needs only the reference.
        if (referenceBean != null) {
            if (!ArrayAndListUtils.isListEmpty(referenceBean.getPics())) {
                ImageLoader.loadSmallImage(iv_cover, referenceBean.getPics().get(0).getWxApp());
            }
            tv_title.setText(referenceBean.getName());
            UserBean user = referenceBean.getUser();
            if (user != null) {
                ImageLoader.loadUserImage(iv_user_head, user.getHeadimgurl());
                tv_user_name.setText(user.getNickname());

                // The age view gets the user's whole children list together with a limit of 2.
                custom_children_age_view.setDataWithLimit(user.getChildren(), 2);
            }
        }
        /// 设置基本信息

        tv_viewed_count.setText(feedItemBean.getViewsCount() + "人已看");

        // The viewer count above sits outside the reference check, so it is written even without
        // one; 25 gives "25人已看". A tap anywhere on the container goes to a different listener
        // callback than the collection row's onDiaryClick, and this row has no separate action
        // button.
        ll_container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // Nothing is sent when the listener or the reference captured at bind time is
                // null.
                if (listener != null && referenceBean != null) {
                    listener.onYouzanClick(referenceBean.getId());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedItemBean data) {
        // Delegates to the static binder with the field's current listener.
        bindView(holder, data, listener);
    }

    public void setListener(RankingMultiItemAdapter.RankingMultiItemListener listener) {
        this.listener = listener;
    }
}
