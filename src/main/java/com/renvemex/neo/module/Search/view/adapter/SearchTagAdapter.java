/*
 * Shows search tag strings in a list and can mark the first three rows with a top icon, depending
 * on the flag given at construction.
 */
package com.renvemex.neo.module.Search.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean showTopThree = false;

    public SearchTagAdapter(boolean showTopThree) {
        super(R.layout.holder_search_tag);

        this.showTopThree = showTopThree;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();

        ImageView ivTop = helper.getView(R.id.iv_top);
        TextView tvTag = helper.getView(R.id.tv_tag);

        // The icon shows only when both conditions hold. With showTopThree true, positions 0, 1
        // and 2 show it and position 3 hides it. With showTopThree false, every row hides it.
        ivTop.setVisibility(VisibleUtils.getVisibleOrGone(position <= 2 && showTopThree));
        tvTag.setText(item);
    }
}
