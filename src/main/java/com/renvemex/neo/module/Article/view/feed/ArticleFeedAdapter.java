/*
 * Feed adapter with two row types. Type 1 uses the article card layout and
 * ArticleCardProvider.bindData, and type 2 uses the advertisement layout and
 * AdvertisementProvider.bindData. Both codes match what ArticleFeedEntity.getItemType returns.
 */
package com.renvemex.neo.module.Article.view.feed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ArticleFeedAdapter extends BaseMultiItemQuickAdapter<ArticleFeedEntity, BaseViewHolder> {

    public ArticleFeedAdapter() {
        super(null);

        addItemType(1, ArticleCardProvider.getLayoutId());
        addItemType(2, AdvertisementProvider.getLayoutId());
    }


    @Override
    protected void convert(BaseViewHolder helper, ArticleFeedEntity item) {
        // Dispatches on the entity's own type, which the adapter also used to pick the row layout.
        if (item.getItemType() == 1) {
            ArticleCardProvider.bindData(helper, item.getArticle());
        } else if (item.getItemType() == 2) {
            AdvertisementProvider.bindData(helper, item.getAdvertisement());
        }
    }
}
