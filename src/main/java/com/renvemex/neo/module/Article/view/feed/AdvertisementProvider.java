package com.renvemex.neo.module.Article.view.feed;

import android.widget.TextView;

import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.e_2;
import com.gcssloop.widget.RCImageView;

/**
 * Binds an advertisement card with a cover image, title, avatar and body text.
 */
public class AdvertisementProvider extends b_2<AdvertisementBean, e_2> {

    public AdvertisementProvider() {
        super(getLayoutId());
    }

    @Override
    protected void q(e_2 helper, AdvertisementBean item) {
        bindData(helper, item);
    }

    /**
     * Image and avatar must be non-null, because their URLs are read without checks.
     */
    protected static void bindData(e_2 helper, AdvertisementBean item) {
        RCImageView coverView = (RCImageView) helper.a(R.id.image);
        TextView title = (TextView) helper.a(R.id.advert_title);
        RCImageView avatarView = (RCImageView) helper.a(R.id.avatar);
        TextView content = (TextView) helper.a(R.id.advert_content);

        ImageLoader.loadBigImage(coverView, item.getImage().getLarge());
        title.setText(item.getContent1());
        ImageLoader.loadBigImage(avatarView, item.getAvatar().getWxApp());
        content.setText(item.getContent2());
    }

    public static int getLayoutId() {
        return R.layout.layout_advertisement_feed_item;
    }
}
