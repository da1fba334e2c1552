/*
 * Single-layout adapter for advertisement cards. convert only forwards to the static bindData, so
 * ArticleFeedAdapter reuses the same binding for its type-2 rows. bindData loads a cover and an
 * avatar image and sets two text fields.
 */
package com.renvemex.neo.module.Article.view.feed;

import android.widget.TextView;

import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class AdvertisementProvider extends BaseQuickAdapter<AdvertisementBean, BaseViewHolder> {

    public AdvertisementProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementBean item) {
        bindData(helper, item);
    }

    /**
     * Precondition: getImage() and getAvatar() must be non-null, because they are dereferenced
     * without checks.
     */
    protected static void bindData(BaseViewHolder helper, AdvertisementBean item) {
        RCImageView coverView = (RCImageView) helper.getView(R.id.image);
        TextView title = (TextView) helper.getView(R.id.advert_title);
        RCImageView avatarView = (RCImageView) helper.getView(R.id.avatar);
        TextView content = (TextView) helper.getView(R.id.advert_content);

        ImageLoader.loadBigImage(coverView, item.getImage().getLarge());
        title.setText(item.getContent1());
        ImageLoader.loadBigImage(avatarView, item.getAvatar().getWxApp());
        content.setText(item.getContent2());
    }

    /**
     * Shared by this adapter's constructor and by ArticleFeedAdapter's registration of type 2.
     */
    public static int getLayoutId() {
        return R.layout.layout_advertisement_feed_item;
    }
}
