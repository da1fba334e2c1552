/*
 * Binds FilterItem rows into the item_thumb_filter layout. For each row, convert puts the item's
 * bitmap in the image view, its key in the text view and toggles the selection marker from its
 * flag.
 */
package com.renvemex.neo.module.ImageEdit.filter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FilterThumbAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {

    public FilterThumbAdapter() {
        super(R.layout.item_thumb_filter);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterItem item) {
        // The three views are looked up by id in each bound row, so the layout must define iv,
        // ivSelected and tv.
        ImageView iv = holder.getView(R.id.iv);
        ImageView ivSelected = holder.getView(R.id.ivSelected);
        TextView tv = holder.getView(R.id.tv);

        iv.setImageBitmap(item.getBitmap());
        tv.setText(item.getKey());
        // The marker follows isSelected only when the row is rebound, so after calling setSelected
        // on an item the adapter must refresh that row before the change shows.
        ivSelected.setVisibility(VisibleUtils.getVisibleOrInvisible(item.isSelected()));
    }
}
