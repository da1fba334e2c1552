/*
 * Shows ContentItemBeans in grid cells with age text, cover, stars, score, title and a done count,
 * and reports a tap anywhere on the cell to an optional listener. Each bind fills the views, sets
 * the cover's weights from the item's shop flag and attaches a new click listener that captures
 * that row's item. The cell's layout width changes only when itemWidth is positive.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemGridAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    public interface OnContentItemClickListener {
        void onItemClick(ContentItemBean item);
    }

    /**
     * Read when the cell is tapped, so it may be set before or after the list is shown; null means
     * taps do nothing.
     */
    private OnContentItemClickListener clickListener = null;

    /**
     * While this stays 0, the cell keeps its layout's width.
     */
    private int itemWidth;

    public ContentItemGridAdapter() {
        super(getLayoutResId());
    }

    private static int getLayoutResId() {
        return 2131558682;
    }

    public void setOnContentItemClickListener(OnContentItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentItemBean item) {
        RCRelativeLayout itemLayout = helper.getView(2131362913);
        TextView tvAgeSuitable = helper.getView(2131363286);
        CustomRatioImageView ivCover = helper.getView(2131362096);
        CustomStarView svRating = helper.getView(2131362189);
        TextView tvScore = helper.getView(2131363530);
        TextView tvTitle = helper.getView(2131363575);
        TextView tvDone = helper.getView(2131363372);

        // 填充信息
        tvAgeSuitable.setText(item.getAgeSuitableStr());
        ImageLoader.loadSmallImage(ivCover, item.getCover().getWxApp());
        svRating.setStarRating(item.getHalfScore());
        tvScore.setText(item.getScoreStr());
        tvTitle.setText(item.getTitleZh());
        // Horizontal weight 2, with vertical weight 2 for shop items and 3 for all others.
        ivCover.setHorizontalWeight(2);
        ivCover.setBase(0);

        if (item.isTypeShop()) {
            ivCover.setVerticalWeight(2);
        } else {
            ivCover.setVerticalWeight(3);
        }
        // Count and unit are joined by one space, so a count of 12 gives "12 " followed by the
        // unit text.
        tvDone.setText(item.getFulfilledCount() + " " + item.getDoneUnitStr());

        // Set on the holder's root view and not on a child, so the whole cell is the click target.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });

        if (itemWidth > 0) {
            // Fresh RelativeLayout params replace the old ones, so only this width and a
            // wrap-content height remain, with all margins at zero.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemLayout.setLayoutParams(lp);
        }
    }
}
