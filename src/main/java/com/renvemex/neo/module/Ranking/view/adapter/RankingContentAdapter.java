/*
 * Binds one feed item into a ranking grid cell with a cover image, a title and a crown image for
 * the first three positions. The item's kind decides the cell: content items, diary books and
 * YouZan items each pick a cover vertical weight, a title field and an image source from the
 * item's reference. An item of none of the three kinds only gets the crown update.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.ReferenceBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankingContentAdapter extends BaseQuickAdapter<FeedItemBean, BaseViewHolder> {
    public RankingContentAdapter() {
        super(2131558751);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemBean item) {
        CustomRatioImageView crivCover = helper.getView(R.id.criv_cover);
        ImageView ivCrown = helper.getView(R.id.iv_crown);
        TextView tvTitle = helper.getView(2131363490);

        ReferenceBean mReference = item.getReference();

        // Only positions 0–2 set a crown image; for later positions the crown image is cleared.
        int position = helper.getLayoutPosition();

        // Clearing the crown in the default case matters because cells are recycled: a cell that
        // showed a crown at position 1 would otherwise keep it when rebound at position 7.
        switch (position) {
            case 0:
                ivCrown.setImageDrawable(ResUtils.getDrawable(2131232854));
                break;
            case 1:
                ivCrown.setImageDrawable(ResUtils.getDrawable(2131232855));
                break;
            case 2:
                ivCrown.setImageDrawable(ResUtils.getDrawable(2131232856));
                break;
            default:
                ivCrown.setImageDrawable(null);
        }

        if (item.isContentItem()) {
            // Shop content items use vertical weight 192 and other content items 256; diary books
            // below reuse 256 and YouZan items 192.
            if (item.isShop()) {
                crivCover.setVerticalWeight(192);
            } else {
                crivCover.setVerticalWeight(256);
            }

            tvTitle.setText(mReference.getName());

            ImageLoader.loadSmallImage(crivCover, mReference.getCover().getWxApp());
        } else if (item.isDiaryBook()) {
            crivCover.setVerticalWeight(256);

            tvTitle.setText(mReference.getName());

            // Diary books have no cover field, so the first entry of the pics list supplies the
            // image; with an empty list no load call is made.
            if (!ArrayAndListUtils.isListEmpty(mReference.getPics())) {
                ImageLoader.loadSmallImage(crivCover, ((ResourceBean) mReference.getPics().get(0)).getWxApp());
            }
        } else if (item.isYouZan()) {
            crivCover.setVerticalWeight(192);

            // YouZan items read getTitle and the thumbnail URL instead of getName and the cover.
            tvTitle.setText(mReference.getTitle());

            ImageLoader.loadSmallImage(crivCover, mReference.getPic_thumb_url());
        }
    }
}
