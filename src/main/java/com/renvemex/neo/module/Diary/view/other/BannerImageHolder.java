/*
 * Adapter for one banner carousel slide from the bannerview library. createView inflates the slide
 * layout and caches its image and ad-marker views in fields, and onBind then fills them from one
 * BannerBean.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerImageHolder implements ViewHolder<BannerBean> {

    private ImageView bannerImage;
    private RCRelativeLayout adLayout;

    @Override
    public View createView(ViewGroup parent, Context context, int i) {
        // Runs before onBind on this holder, because onBind uses the two fields set here.
        View view = LayoutInflater.from(context).inflate(2131558510, parent, false);

        bannerImage = view.findViewById(R.id.bannerImage);
        adLayout = view.findViewById(R.id.adLayout);
        return view;
    }

    @Override
    public void onBind(Context context, BannerBean bannerBean, int i, int i1) {
        ImageLoader.loadBigImage(bannerImage, bannerBean.getImage().getFile());

        boolean isADVertisement = bannerBean.isAdvertisement();

        // The ad marker's visibility is worked out from isAdvertisement on every bind, so a holder
        // bound to an ad and then to a plain banner does not keep the earlier state.
        int inVisibleOrVisible = VisibleUtils.getVisibleOrInvisible(isADVertisement);
        adLayout.setVisibility(inVisibleOrVisible);
    }
}
