package com.renvemex.neo.module.Article.view.feed;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e_2;

/**
 * Feed list that mixes article cards with advertisement cards.
 */
public class ArticleFeedAdapter extends a_2<ArticleFeedEntity, e_2> {

    public ArticleFeedAdapter() {
        super(null);

        // Type keys 1 and 2 must match ArticleFeedEntity.getItemType.
        y0(1, ArticleCardProvider.getLayoutId());
        y0(2, AdvertisementProvider.getLayoutId());
    }


    @Override
    protected void q(e_2 helper, ArticleFeedEntity item) {
        // Any other item type binds nothing.
        if (item.getItemType() == 1) {
            ArticleCardProvider.bindData(helper, item.getArticle());
        } else if (item.getItemType() == 2) {
            AdvertisementProvider.bindData(helper, item.getAdvertisement());
        }
    }
}
