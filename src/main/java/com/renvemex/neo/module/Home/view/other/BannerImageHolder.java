/*
 * Shows one banner image per page. createView inflates the layout and keeps the image and ad-label
 * views, and onBind loads the banner's image file and toggles the ad label.
 */
package com.renvemex.neo.module.Home.view.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerImageHolder implements ViewHolder<BannerBean> {

    private RCRelativeLayout adLayout;
    private ImageView bannerImage;

    @Override
    public View createView(ViewGroup viewGroup, Context context, int i) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_holder_banner_image, viewGroup, false);

        bannerImage = root.findViewById(R.id.iv_banner);
        adLayout = root.findViewById(R.id.rl_ad);

        return root;
    }

    @Override
    public void onBind(Context context, BannerBean banner, int position, int total) {
        ImageLoader.loadBigImage(bannerImage, banner.getImage().getFile());

        boolean isShowAdLayout = banner.isAdvertisement();
        // INVISIBLE keeps the label's layout space, so the banner's size is the same for ads and
        // non-ads.
        adLayout.setVisibility(VisibleUtils.getVisibleOrInvisible(isShowAdLayout));
    }
}
