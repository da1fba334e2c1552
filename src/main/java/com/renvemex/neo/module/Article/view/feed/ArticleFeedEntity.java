/*
 * Feed row that wraps either an article or an advertisement, depending on which constructor built
 * it. ArticleFeedAdapter uses getItemType to choose the layout and binder.
 */
package com.renvemex.neo.module.Article.view.feed;

import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ArticleFeedEntity implements MultiItemEntity {

    private ArticleBean article;
    private AdvertisementBean advertisement;

    public ArticleFeedEntity(ArticleBean data) {
        article = data;
    }

    public ArticleFeedEntity(AdvertisementBean advertisement) {
        this.advertisement = advertisement;
    }

    public AdvertisementBean getAdvertisement() {
        return advertisement;
    }

    public ArticleBean getArticle() {
        return article;
    }

    /**
     * Returns 1 when the article is set and 2 when only the advertisement is set. With neither set
     * it also returns 1, so the row is handed to ArticleCardProvider.bindData with a null article.
     */
    @Override
    public int getItemType() {
        if (article != null) {
            return 1;
        } else if (advertisement != null) {
            return 2;
        }
        return 1;
    }
}
