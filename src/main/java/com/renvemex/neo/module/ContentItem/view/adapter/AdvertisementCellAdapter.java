/*
 * Binds an AdvertisementBean into one row. bindAd looks up the cover, title, avatar and
 * second-text views, loads the two images, sets the texts, then sizes the cover and, if asked, the
 * container. convert passes the adapter's realType and width fields to bindAd. bindAd is static,
 * so another adapter can reuse it with its own values on a holder built from the same layout.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class AdvertisementCellAdapter extends BaseQuickAdapter<AdvertisementBean, BaseViewHolder> {

    /**
     * Public so another adapter can register this same row layout for rows it binds with bindAd.
     */
    public static int getLayoutResId() {
        return 2131558689;
    }

    /**
     * Picks the cover's vertical weight in bindAd; only Shop gets a different value.
     */
    private ContentItemRealType realType;

    /**
     * Card width in pixels; bindAd applies it only when it is greater than zero.
     */
    private int width;

    public AdvertisementCellAdapter() {
        super(getLayoutResId());
    }

    @Override
    protected void convert(BaseViewHolder helper, final AdvertisementBean item) {
        bindAd(helper, item, realType, width);
    }

    /**
     * 广告
     * @param helper view helper
     * @param item 广告项
     * @param realType 真实的内容项类型
     * @param width 卡片的宽度
     */
    protected static void bindAd(BaseViewHolder helper, final AdvertisementBean item, ContentItemRealType realType, int width) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        CustomRatioImageView ivCover = helper.getView(2131362096);
        TextView tvTitle = helper.getView(2131363341);
        RCImageView ivAvatar = helper.getView(2131362869);
        TextView tvContent2 = helper.getView(2131363342);

        // 填充信息
        ImageLoader.loadSmallImage(ivCover, item.getImage().getWxApp());
        tvTitle.setText(item.getContent1());
        ImageLoader.loadSmallImage(ivAvatar, item.getAvatar().getWxShare());
        tvContent2.setText(item.getContent2());

        // The horizontal weight is fixed at 108, and the vertical weight below is 108 for Shop and
        // 154 for any other type, null included.
        ivCover.setHorizontalWeight(108);
        if (realType == ContentItemRealType.Shop) {
            ivCover.setVerticalWeight(108);
        } else {
            ivCover.setVerticalWeight(154);
        }

        // With a width of 0 or less the container keeps the width from its layout; a positive
        // value such as 300 replaces only the width in the existing params before they are set
        // back.
        if (width > 0) {
            ViewGroup.LayoutParams lp = llContainer.getLayoutParams();
            lp.width = width;
            llContainer.setLayoutParams(lp);
        }
    }
}
