/*
 * Holds one mixed search result: an article, a content item and a category string that tells which
 * payload applies. isArticle compares the category with the literal Article; the getters and
 * setters do no checks.
 */
package com.renvemex.neo.module.Search.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

public class SearchResultMixBean extends BaseBean
{
    private ArticleBean article;
    private ContentItemBean item;
    private String category;

    public ArticleBean getArticle()
    {
        return article;
    }

    public String getCategory()
    {
        return category;
    }

    public ContentItemBean getItem()
    {
        return item;
    }

    /**
     * Exact, case-sensitive match. category must be set before this is called, because equals is
     * called on it and a null category throws NullPointerException.
     */
    public boolean isArticle()
    {
        return category.equals("Article");
    }

    public void setArticle(ArticleBean article)
    {
        this.article = article;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setItem(ContentItemBean item)
    {
        this.item = item;
    }
}
