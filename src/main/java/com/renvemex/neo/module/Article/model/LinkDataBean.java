/*
 * Keeps one list per kind but returns a list only when type matches its case-sensitive constant; a
 * null or unmatched type makes every getter return null. The lists themselves are never checked,
 * so a matching type can still return null or an empty list.
 */
package com.renvemex.neo.module.Article.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.List;

/**
 * The entries a link part of an article points to. type names the kind ("Article", "Product",
 * "DiaryBook", "ContentItem", "Vote") and only the list of that kind is read; the getXIfY methods
 * return null for the other kinds.
 */
public class LinkDataBean extends BaseBean {
    private String type;
    private List<ArticleBean> articles;
    private List<YouzanBean> products;
    private List<DiaryBookNewBean> diaryBooks;
    private List<ContentItemBean> contentItems;
    private List<VoteBean> votes;

    public List<ArticleBean> getArticlesIfArticle() {
        return isArticle() ? articles : null;
    }

    public List<ContentItemBean> getContentItemsIfContentItem() {
        return isContentItem() ? contentItems : null;
    }

    /**
     * The name says DiaryBookNew, but the check is isDiaryBook, type DiaryBook.
     */
    public List<DiaryBookNewBean> getDiaryBookNewsIfDiaryBookNew() {
        return isDiaryBook() ? diaryBooks : null;
    }

    public List<VoteBean> getVotesIfVote() {
        return isVote() ? votes : null;
    }

    /**
     * Products come back as YouzanBean entries.
     */
    public List<YouzanBean> getYouzansIfProduct() {
        return isProduct() ? products : null;
    }

    public boolean isArticle() {
        // Comparing from the constant means a null type gives false, not an exception.
        return "Article".equals(type);
    }

    public boolean isContentItem() {
        return "ContentItem".equals(type);
    }

    public boolean isDiaryBook() {
        return "DiaryBook".equals(type);
    }

    public boolean isProduct() {
        return "Product".equals(type);
    }

    public boolean isVote() {
        return "Vote".equals(type);
    }
}
