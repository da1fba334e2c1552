/*
 * Shows ResourceBean images in cells. When a column width is given, each cell is sized and given
 * margins for a GridLayout. Rows alternate between a top margin and a bottom margin by position.
 */
package com.renvemex.neo.module.ContentItem.view.cell;

import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ResourceCellAdapter extends BaseQuickAdapter<ResourceBean, BaseViewHolder> {

    /**
     * A value of 0 or less leaves the cell's layout params untouched.
     */
    private int columnWidth;

    public ResourceCellAdapter(int columnWidth) {
        super(2131558691);
        this.columnWidth = columnWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResourceBean item) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        ImageView ivIcon = helper.getView(2131362439);

        ImageLoader.loadSmallImage(ivIcon, item.getWxApp());

        // 处理布局
        if (columnWidth > 0) {
            // New GridLayout params are built from the container's current params and then given
            // the column width.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(llContainer.getLayoutParams());
            lp.width = columnWidth;

            int lr = (int) ResUtils.getDimens(2131165527);
            int tb = (int) ResUtils.getDimens(2131165413);

            lp.leftMargin = lr;
            // Even positions get the top margin and odd ones the bottom margin, so positions 0 and
            // 2 get top and position 1 gets bottom; all of them get the same left margin.
            if (helper.getAdapterPosition() % 2 == 0) {
                lp.topMargin = tb;
            } else {
                lp.bottomMargin = tb;
            }
            llContainer.setLayoutParams(lp);
        }
    }
}
