/*
 * Binds each banner item into a rounded-corner card. It loads the item's image file and shows or
 * hides an advertisement marker from the item's flag. It can also force the card to a fixed width
 * that is passed in at construction.
 */
package com.renvemex.neo.module.Home.view.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCRelativeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeBannerAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {
    /**
     * Card width applied on every bind, read by Android as pixels; zero or a negative value leaves
     * the layout's own width untouched.
     */
    private int width;

    public HomeBannerAdapter(int width) {
        super(getLayoutId());
        this.width = width;
    }

    private static int getLayoutId() {
        return 2131558733;
    }

    @Override
    protected void convert(BaseViewHolder holder, BannerBean item) {
        RelativeLayout wrapperView = (RCRelativeLayout) holder.getView(R.id.rcrl_wrapper);
        CustomRatioImageView imageView = holder.getView(R.id.criv_image);
        RelativeLayout advertisementView = (RCRelativeLayout) holder.getView(R.id.rcrl_advertisement);

        ImageLoader.loadBigImage(imageView, item.getImage().getFile());

        boolean isAd = item.isAdvertisement();
        // The marker is set from the flag on every bind, so a recycled card that last showed an ad
        // is hidden again for a plain banner.
        advertisementView.setVisibility(VisibleUtils.getVisibleOrInvisible(isAd));

        if (width > 0) {
            // Reuses the wrapper's existing params, so only the width changes while height,
            // margins and any layout rules stay as inflated.
            ViewGroup.LayoutParams params = wrapperView.getLayoutParams();
            params.width = width;
            wrapperView.setLayoutParams(params);
        }
    }
}
