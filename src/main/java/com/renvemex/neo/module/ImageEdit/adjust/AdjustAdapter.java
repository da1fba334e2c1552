/*
 * Grid adapter for the adjustment choices, built on item_adjust. convert reads an AdjustItem's
 * icon, name and selected flag, so changing the selection means setting the flag on the items and
 * rebinding them.
 */
package com.renvemex.neo.module.ImageEdit.adjust;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.neo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds one adjustment per cell. The item_adjust layout must provide views with ids iv and tv.
 * The selected item is drawn fully opaque, the others faded.
 */
public class AdjustAdapter extends BaseQuickAdapter<AdjustItem, BaseViewHolder> {

    private static final float UNSELECTED_ALPHA = 0.5f;

    public AdjustAdapter() {
        super(R.layout.item_adjust);
    }

    @Override
    protected void convert(BaseViewHolder holder, AdjustItem item) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tv = holder.getView(R.id.tv);

        // Every view is set on every bind, so a recycled cell never keeps the previous item's
        // icon, label or selection.
        iv.setImageResource(item.getIconResId());
        tv.setText(item.getName());
        // Icon and label share one alpha, so a selected cell draws both at 1 and any other draws
        // both at 0.5.
        float alpha = item.isSelected() ? 1f : UNSELECTED_ALPHA;
        iv.setAlpha(alpha);
        tv.setAlpha(alpha);
    }
}
