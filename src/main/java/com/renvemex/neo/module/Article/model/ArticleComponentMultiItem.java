/*
 * Wraps one body part for a multi-type list adapter: getItemType returns the constant chosen by
 * the constructor. The adapter uses it to pick the layout and to decide which getter to read.
 * Items are fixed at construction; there are no setters.
 */
package com.renvemex.neo.module.Article.model;

import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of an article body. Each constructor sets one payload and the matching item type; the
 * getters of the other payloads return null.
 */
public class ArticleComponentMultiItem implements MultiItemEntity {

    /**
     * Values 1 to 7 are the adapter's item types, so each must stay unique.
     */
    public static final int ARTICLE = 1;
    public static final int YOUZAN = 2;
    public static final int DIARY_BOOK = 3;
    public static final int CONTENT_ITEM = 4;
    public static final int RICH_TEXT = 5;
    public static final int VIDEO = 6;
    public static final int VOTE = 7;

    /**
     * Always holds the constant of the one payload field that was set; the other six fields stay
     * null.
     */
    private int mType;
    private ArticleBean mArticle;
    private YouzanBean mYouzan;
    private DiaryBookNewBean mDiaryBookNew;
    private ContentItemBean mContentItem;
    private String mRichText;
    private ContentVideoBean mVideo;
    private VoteBean mVote;

    /**
     * A null article still yields an ARTICLE item; nothing checks the payload.
     */
    public ArticleComponentMultiItem(ArticleBean article) {
        this.mArticle = article;
        this.mType = ARTICLE;
    }

    public ArticleComponentMultiItem(YouzanBean youzan) {
        this.mYouzan = youzan;
        this.mType = YOUZAN;
    }

    public ArticleComponentMultiItem(DiaryBookNewBean diaryBookNew) {
        this.mDiaryBookNew = diaryBookNew;
        this.mType = DIARY_BOOK;
    }

    public ArticleComponentMultiItem(ContentItemBean contentItem) {
        this.mContentItem = contentItem;
        this.mType = CONTENT_ITEM;
    }

    /**
     * A String argument selects RICH_TEXT; a bare null argument matches several constructors and
     * does not compile without a cast.
     */
    public ArticleComponentMultiItem(String richText) {
        this.mRichText = richText;
        this.mType = RICH_TEXT;
    }

    public ArticleComponentMultiItem(ContentVideoBean video) {
        this.mVideo = video;
        this.mType = VIDEO;
    }

    public ArticleComponentMultiItem(VoteBean vote) {
        this.mVote = vote;
        this.mType = VOTE;
    }

    public ArticleBean getArticle() {
        return mArticle;
    }

    public ContentItemBean getContentItem() {
        return mContentItem;
    }

    public DiaryBookNewBean getDiaryBookNew() {
        return mDiaryBookNew;
    }

    @Override
    public int getItemType() {
        // Callers switch on this before reading a payload, since the getters of the other types
        // return null.
        return mType;
    }

    public String getRichText() {
        return mRichText;
    }

    public ContentVideoBean getVideo() {
        return mVideo;
    }

    public VoteBean getVote() {
        return mVote;
    }

    public YouzanBean getYouzan() {
        return mYouzan;
    }
}
