/*
 * Binds a FeedBean into a row: creation time text, action text, an optional description, an
 * optional star rating and the feed's content item in a large-style view. A click on the container
 * goes to an OnFeedListener. convert passes the adapter's listener to the static bindFeed, which
 * other adapters can call on holders built from the same layout. Description and rating visibility
 * are set in both branches on each bind, so a recycled row never keeps its previous feed's state.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemHorizontalView;
import com.renvemex.neo.module.Mine.model.FeedBean;
import com.renvemex.neo.module.Mine.view.adapter.FeedAdapter.OnFeedListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FeedCellAdapter extends BaseQuickAdapter<FeedBean, BaseViewHolder> {

    /**
     * Null until setOnFeedListener is called; bindFeed then ignores clicks.
     */
    private OnFeedListener feedListener;

    public FeedCellAdapter() {
        super(getLayoutResId());
    }

    public static int getLayoutResId() {
        return 2131558687;
    }

    public void setOnFeedListener(OnFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FeedBean item) {
        bindFeed(helper, item, feedListener);
    }

    /**
     * @param helper View Helper
     * @param item 动态
     * @param listener 动态点击接口
     */
    public static void bindFeed(BaseViewHolder helper, final FeedBean item, OnFeedListener listener) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        TextView tvCreatedAt = helper.getView(2131363386);
        TextView tvAction = helper.getView(2131363282);
        TextView tvDesc = helper.getView(2131363340);
        CustomStarView svRating = helper.getView(2131362189);
        ContentItemHorizontalView contentItemView = helper.getView(2131362044);

        tvCreatedAt.setText(item.getCreatedAtText2());
        tvAction.setText(item.getActionStr());

        // Content of only spaces counts as empty, so "  " hides the description; otherwise the
        // trimmed text is shown.
        if (TextUtils.isEmpty(item.getContent().trim())) {
            VisibleUtils.setGONE(tvDesc);
        } else {
            tvDesc.setText(item.getContent().trim());
            VisibleUtils.setVISIBLE(tvDesc);
        }

        // Whether the stars appear depends on getScoreText, but the stars themselves are filled
        // from getScore.
        if (TextUtils.isEmpty(item.getScoreText())) {
            VisibleUtils.setGONE(svRating);
        } else {
            VisibleUtils.setVISIBLE(svRating);
            svRating.setStarRating(item.getScore());
        }

        ContentItemBean contentItem = item.getContentItem();
        // With no content item the view is left as it was, with neither setData nor the large
        // style.
        if (contentItem != null) {
            contentItemView.setData(contentItem);
            contentItemView.applyLargeStyle();
        }

        llContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null)
                    listener.onContentItemClick(item.getContentItem());
            }
        });
    }
}
