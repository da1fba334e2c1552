/*
 * Adapter that shows each YouzanBean in a YouZanView and resizes its cover image; bindItem is
 * static so other lists can reuse it.
 */
package com.renvemex.neo.module.Article.view.component;

import android.view.View;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.Home.view.other.YouZanView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class YouzanProvider extends BaseQuickAdapter<YouzanBean, BaseViewHolder> {
    public static int getLayoutId() {
        return R.layout.item_article_content_youzan;
    }

    public YouzanProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, YouzanBean data) {
        bindItem(helper, data);
    }

    public static void bindItem(BaseViewHolder helper, YouzanBean data) {
        YouZanView youZanView = (YouZanView) helper.getView(R.id.youzan_view);
        // Forced visible on every bind, so the row shows whatever visibility the layout gave it.
        youZanView.setVisibility(View.VISIBLE);
        youZanView.setData(data);
        // Resizing comes after setData, so it works on the view once it holds the bound data.
        youZanView.resizeCoverImage();
    }
}
