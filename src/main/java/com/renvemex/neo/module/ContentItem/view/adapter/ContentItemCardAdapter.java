/*
 * Binds a ContentItemBean into a card with a cover image, star rating, score, title, category text
 * and an optional badge. convert forwards the adapter's showBadge and width to the static
 * bindCard. MultiTypeContentItemAdapter also calls bindCard for its type 1 rows, so the card
 * layout and bindCard must keep matching view ids. The three constructors differ only in which of
 * showBadge and width they set; width defaults to 0, which leaves the layout's width alone.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemType;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemCardAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    /**
     * Public so another adapter can register this same layout for the rows it binds with bindCard.
     */
    public static int getLayoutResId() {
        return 2131558688;
    }

    /**
     * Sets badge visibility for every row of this adapter; false unless passed to a constructor.
     */
    private boolean showBadge = false;

    private int width;

    public ContentItemCardAdapter() {
        super(getLayoutResId());
    }

    public ContentItemCardAdapter(boolean showBadge) {
        super(getLayoutResId());
        this.showBadge = showBadge;
    }

    public ContentItemCardAdapter(int width, boolean showBadge) {
        super(getLayoutResId());
        this.width = width;
        this.showBadge = showBadge;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentItemBean item) {
        // 内容项卡片
        bindCard(helper, item, showBadge, width);
    }

    /**
     *
     * @param helper view helper
     * @param item 内容项
     * @param showBadge 是否显示标志
     * @param width 内容项卡片的宽度
     */
    protected static void bindCard(BaseViewHolder helper, final ContentItemBean item, boolean showBadge, int width) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        CustomRatioImageView ivCover = helper.getView(2131362096);
        CustomStarView svRating = helper.getView(2131362189);
        TextView tvScore = helper.getView(2131363530);
        TextView tvTitle = helper.getView(2131363575);
        RCRelativeLayout itemBadgeLayout = helper.getView(2131362910);
        TextView tvType = helper.getView(2131363309);

        // 填充信息
        ImageLoader.loadSmallImage(ivCover, item.getCover().getWxApp());
        // getHalfScore fills the stars, while getScoreStr is shown as text next to them.
        svRating.setStarRating(item.getHalfScore());
        tvScore.setText(item.getScoreStr());
        tvTitle.setText(item.getTitleZh());
        tvType.setText(item.getCategoryStr());

        // The badge layout is shown when showBadge is true and otherwise hidden through
        // VisibleUtils.
        itemBadgeLayout.setVisibility(VisibleUtils.getVisibleOrGone(showBadge));

        ivCover.setHorizontalWeight(108);
        // The category picks the cover's vertical weight: 108, the same as the horizontal weight,
        // for Shop, and 154 for every other category.
        if (item.getCategory() == ContentItemType.Shop) {
            ivCover.setVerticalWeight(108);
        } else {
            ivCover.setVerticalWeight(154);
        }

        // A positive width, such as one from the (int width, boolean) constructor, overrides only
        // the container's width in its existing params; 0 keeps the layout's own width.
        if (width > 0) {
            ViewGroup.LayoutParams lp = llContainer.getLayoutParams();
            lp.width = width;
            llContainer.setLayoutParams(lp);
        }
    }
}
