/*
 * Binds one row of a tag ranking: the avatar and nickname from the item's reference, and the first
 * entry of its tag name list. No rank image is set, so the row's position has no effect on what it
 * shows.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class RankingTagProvider extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {

    public RankingTagProvider() {
        super(getLayoutId());
    }

    public static int getLayoutId() {
        return 2131558711;
    }

    public static void bindView(BaseViewHolder helper, FeedItemBean feedItemBean) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        RCImageView iv_head = helper.getView(R.id.iv_head);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_tag = helper.getView(R.id.tv_tag);

        ReferenceBean referenceBean = feedItemBean.getReference();
        // With no reference the avatar and nickname are skipped, but the tag below is still
        // handled.
        if (referenceBean != null) {
            ImageLoader.loadUserImage(iv_head, referenceBean.getHeadimgurl());
            tv_user_name.setText(referenceBean.getNickname());
        }

        // Only index 0 is shown. When the list is empty the tag text is not set.
        if (!ArrayAndListUtils.isListEmpty(feedItemBean.getTagNameCount())) {
            tv_tag.setText(feedItemBean.getTagNameCount().get(0));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        // The same binder RankingMultiAdapter uses for item type 6.
        bindView(helper, item);
    }
}
