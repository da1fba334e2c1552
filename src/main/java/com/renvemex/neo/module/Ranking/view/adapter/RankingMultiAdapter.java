/*
 * Hosts a mixed ranking list in which each FeedItemWrapper's item type picks both the row layout
 * and the binder. The constructor registers types 1 to 7 against provider layouts. convert unwraps
 * the FeedItemBean and hands it to the static bindView of the matching provider. Each type
 * registered here must dispatch to the provider whose layout it uses, because that binder looks up
 * views by id in that layout.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.FeedItemWrapper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RankingMultiAdapter extends BaseMultiItemQuickAdapter<FeedItemWrapper, BaseViewHolder> {

    public RankingMultiAdapter() {
        super(null);
        // item type -> layout of the provider that binds it
        addItemType(2, RankingStarProvider.getLayoutId());

        // Types 2, 3 and 4 share the star layout and the star binder, so their rows look the same.
        addItemType(3, RankingStarProvider.getLayoutId());

        addItemType(4, RankingStarProvider.getLayoutId());

        addItemType(1, RankingPicProvider.getLayoutId());

        addItemType(5, RankingLikesProvider.getLayoutId());

        addItemType(6, RankingTagProvider.getLayoutId());

        addItemType(7, RankingSalesProvider.getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedItemWrapper item) {
        FeedItemBean data = item.getItem();
        // A type outside 1 to 7 falls through every branch and binds nothing.
        if (item.getItemType() == 1) {
            RankingPicProvider.bindView(helper, data);
        } else if (item.getItemType() == 2) {
            RankingStarProvider.bindView(helper, data);
        } else if (item.getItemType() == 3) {
            RankingStarProvider.bindView(helper, data);
        } else if (item.getItemType() == 4) {
            RankingStarProvider.bindView(helper, data);
        } else if (item.getItemType() == 5) {
            RankingLikesProvider.bindView(helper, data);
        } else if (item.getItemType() == 6) {
            RankingTagProvider.bindView(helper, data);
        } else if (item.getItemType() == 7) {
            RankingSalesProvider.bindView(helper, data);
        }
    }


}
