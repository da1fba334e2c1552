/*
 * Wraps either an article or a content item as one row of a multi-type list, tagging it with a
 * type code that the adapter reads through getItemType. Each constructor sets exactly one payload,
 * so the other getter returns null, and callers should check getItemType before choosing a getter.
 */
package com.renvemex.neo.module.Search.model;

import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchMultiItem implements MultiItemEntity
{
    private ArticleBean mArticle;
    private ContentItemBean mContentItem;
    private int mItemType;

    /**
     * Codes returned by getItemType: 1 goes with getArticle and 2 with getContentItem.
     */
    public final static int SEARCH_TYPE_ARTICLE = 1;
    public final static int SEARCH_TYPE_CONTENTITEM = 2;

    public SearchMultiItem(ArticleBean article)
    {
        this.mItemType = SEARCH_TYPE_ARTICLE;
        this.mArticle = article;
    }

    public ArticleBean getArticle()
    {
        return mArticle;
    }

    public SearchMultiItem(ContentItemBean contentItem)
    {
        this.mItemType = SEARCH_TYPE_CONTENTITEM;
        this.mContentItem = contentItem;
    }

    public ContentItemBean getContentItem()
    {
        return mContentItem;
    }

    @Override
    public int getItemType()
    {
        return mItemType;
    }
}
