/*
 * Shows each ContentItemBean in a horizontal item view next to an icon that reflects the item's
 * selected flag. Selection lives in the beans, so a caller changes isSelected and rebinds the row
 * to update the icon.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.widget.ImageView;

import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemHorizontalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SelectableContentItemAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    /**
     * Overwritten on every bind, so it holds the icon of the row bound most recently.
     */
    private ImageView selectIcon;

    public SelectableContentItemAdapter() {
        super(2131558684);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemBean item) {
        selectIcon = helper.getView(2131362398);
        ContentItemHorizontalView view = helper.getView(2131362044);

        view.setData(item);

        // On each bind, one of two drawables is chosen by isSelected.
        int iconId = item.isSelected() ? 2131232628 : 2131232632;
        selectIcon.setImageResource(iconId);
    }
}
