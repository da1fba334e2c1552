/*
 * Binds a PurChaseLinkBean into a row that shows the source's icon, the source's name and the
 * price text. Each bind only reads the bean's getters; there is no click handling here.
 */
package com.renvemex.neo.module.ContentItem.view.cell;

import android.widget.TextView;

import com.renvemex.neo.module.ContentItem.model.PurChaseLinkBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;

public class PurchaseLinkCellAdapter extends BaseQuickAdapter<PurChaseLinkBean, BaseViewHolder> {

    public PurchaseLinkCellAdapter() {
        super(2131558747);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurChaseLinkBean item) {
        RCImageView ivIcon = helper.getView(2131362889);
        TextView tvName = helper.getView(2131363591);
        TextView tvPrice = helper.getView(2131363512);

        // The icon is loaded through ImageLoader.loadSmallImage, like the other cells.
        ImageLoader.loadSmallImage(ivIcon, item.getSourceIconUrl());
        tvName.setText(item.getSourceName());
        tvPrice.setText(item.getPriceStr());
    }
}
