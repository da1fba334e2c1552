/*
 * Binds a ServiceForChildBean into a cell, putting its image in the icon view and its name in the
 * title. There is no click handling or sizing here.
 */
package com.renvemex.neo.module.ContentItem.view.cell;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.neo.module.ContentItem.model.ServiceForChildBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceForChildCellAdapter extends BaseQuickAdapter<ServiceForChildBean, BaseViewHolder> {

    public ServiceForChildCellAdapter() {
        super(2131558698);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceForChildBean item) {
        ImageView ivIcon = helper.getView(2131362439);
        TextView tvTitle = helper.getView(2131363490);

        // The image is loaded through ImageLoader.loadSmallImage, as in the other cells.
        ImageLoader.loadSmallImage(ivIcon, item.getImg());
        tvTitle.setText(item.getName());
    }
}
