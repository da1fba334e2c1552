/*
 * Fills an advertisement row with a large image, a top text, a small avatar and a bottom text, and
 * makes a tap log the click and open the ad's link. The binding lives in the static
 * bindAdvertisement so the waterfall multi-type adapter can render ads the same way without an
 * instance of this adapter.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.PageLogger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class AdvertisementAdapter extends BaseQuickAdapter<AdvertisementBean, BaseViewHolder> {

    public AdvertisementAdapter() {
        super(getLayoutId());
    }

    /**
     * Static so the constructor and the multi-type adapter register the same layout for ads.
     */
    public static int getLayoutId() {
        return R.layout.item_advertisement;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdvertisementBean item) {
        bindAdvertisement(helper, item);
    }

    /**
     * getImage() and getAvatar() are dereferenced without a null check, so every ad passed in
     * needs both set.
     */
    public static void bindAdvertisement(BaseViewHolder helper, final AdvertisementBean advertisement) {
        LinearLayout llContainer = helper.getView(com.renvemex.basic.ui.R.id.ll_container);

        CustomRatioImageView criv = helper.getView(R.id.criv);

        TextView tvTop = helper.getView(R.id.tv_top);

        RCImageView rcivHead = helper.getView(R.id.rciv_head);
        TextView tvBottom = helper.getView(R.id.tv_bottom);


        ImageLoader.loadBigImage(criv, advertisement.getImage().getLarge());

        // 显示文字
        tvTop.setText(advertisement.getContent1());

        ImageLoader.loadSmallImage(rcivHead, advertisement.getAvatar().getWxShare());
        tvBottom.setText(advertisement.getContent2());


        llContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The logged page name is a fixed string, so clicks are attributed to the same
                // page whichever list hosts the row.
                PageLogger.getInstance().logAdFeedsClick(advertisement.getId(), "DiaryListWaterfallFragment", null);
                BmyApp.openUniversalLink(advertisement.getUniversalLink());
            }
        });
    }
}
