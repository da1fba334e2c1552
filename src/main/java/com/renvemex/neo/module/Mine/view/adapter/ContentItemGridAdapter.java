/*
 * Binds content items into a grid of cover cells with a title, a cover ratio chosen by the content
 * type passed at construction, and a check overlay shown for selected items.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemGridAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    /**
     * The type is fixed per adapter, so every cell in one grid uses the same ratio.
     */
    private ContentItemRealType contentType;

    public ContentItemGridAdapter(ContentItemRealType contentType) {
        super(2131558693);
        this.contentType = contentType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemBean item) {
        RCRelativeLayout container = helper.getView(2131362913);
        CustomRatioImageView image = helper.getView(2131362096);
        LinearLayout checkLayout = helper.getView(2131362711);
        TextView titleText = helper.getView(2131363575);

        String cover = item.getCover().getWxApp();
        ImageLoader.loadSmallImage(image, cover);

        titleText.setText(item.getTitleZh());

        // The width weight stays 2 and the height weight picks the ratio. Shop gives 2 by 2, a
        // square, and any other type gives 2 by 3, taller than wide.
        image.setHorizontalWeight(2);
        image.setBase(0);
        if (contentType == ContentItemRealType.Shop) {
            // 比例 2:2
            image.setVerticalWeight(2);
        } else {
            // 比例 2:3
            image.setVerticalWeight(3);
        }

        // Selection is read from the item itself, so changing it needs a data change and a rebind.
        if (item.isSelected()) {
            VisibleUtils.setVISIBLE(checkLayout);
        } else {
            VisibleUtils.setINVISIBLE(checkLayout);
        }
    }
}
