/*
 * Shows a list of Integer values as images, one per row of the item_icon layout.
 */
package com.renvemex.neo.module.ImageEdit.option;

import android.widget.ImageView;

import com.renvemex.neo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconAdapter() {
        super(R.layout.item_icon);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer icon) {
        ImageView iv = holder.getView(R.id.iv);
        // Each Integer is treated as a drawable resource id, so plain numbers that are not
        // resource ids will fail here.
        iv.setImageResource(icon);
    }
}
