/*
 * Holds one parsed article, with setters only for what the app changes locally after a like,
 * collect or share: the two flags, their counts, the share count and the like users. No setter
 * keeps a flag and its count in step, so callers update both.
 */
package com.renvemex.neo.module.Article.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.YouzanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article of the feeds and the article screen: title, cover, tags, counters and the user's
 * like/collect state; contentComponents is the body in parts (rich text, links, videos).
 */
public class ArticleBean extends BaseBean {
    private String id;
    private String title;
    private String content;
    private ResourceBean cover;
    private String createdAt;
    private List<TagBean> tags;
    /**
     * Starts as an empty list, so a bean whose body was never filled reads as having no parts
     * rather than null.
     */
    private List<ContentComponentBean> contentComponents = new ArrayList<>();
    /**
     * Unlike the two initialised lists, this one and tags stay null unless filled.
     */
    private List<YouzanBean> refYouzanItems;
    private int readsCount;
    private int likesCount;
    private int commentsCount;
    private int collectsCount;
    private int sharesCount;
    private boolean isLiked;
    private boolean isCollected;
    /**
     * Starts empty, but setLikeUsers may replace it with any list, null included.
     */
    private List<UserBean> likeUsers = new ArrayList<>();

    public int getCollectsCount() {
        return collectsCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    public List<ContentComponentBean> getContentComponents() {
        return contentComponents;
    }

    public ResourceBean getCover() {
        return cover;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public List<UserBean> getLikeUsers() {
        return likeUsers;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getReadsCount() {
        return readsCount;
    }

    public List<YouzanBean> getRefYouzanItems() {
        return refYouzanItems;
    }

    public int getSharesCount() {
        return sharesCount;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * Only the flag changes; collectsCount must be set separately to match.
     */
    public void setCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public void setCollectsCount(int collectsCount) {
        this.collectsCount = collectsCount;
    }

    public void setLikeUsers(List<UserBean> likeUsers) {
        this.likeUsers = likeUsers;
    }

    /**
     * Only the flag changes; likesCount is set separately, for example from 12 to 13 after a new
     * like.
     */
    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }
}
