/*
 * Holds one comment with its author, reply target, like state, score, pictures and nested replies,
 * plus the top order and reply counts used for display. Helpers derive a star count from the
 * score, URL lists from the pictures and the pinned state from commentsTopOrder. deepChone copies
 * every field into a new instance.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CommentBean extends BaseBean {
    private String id;
    private String content;
    private String createdFormat;
    private UserBean commenter;
    private UserBean replyToUser;
    private boolean isLiked;
    private int likesCount;
    private String createdAt;
    private int score;
    private List<ResourceBean> pics;
    private List<CommentBean> replies;
    private int commentsTopOrder; // 置顶，0 为未置顶
    private int repliesCount; // 回复总数
    private int showReplyCount; // 需要展示的回复数量

    /**
     * Copies each field by assignment, so the copy shares the commenter, replyToUser, pics and
     * replies objects with the source. A change to a shared list through one object shows through
     * the other, while primitive and String fields stay independent.
     */
    public CommentBean deepChone() {
        CommentBean cache = new CommentBean();
        cache.id = this.id;
        cache.content = this.content;
        cache.createdFormat = this.createdFormat;
        cache.commenter = this.commenter;
        cache.replyToUser = this.replyToUser;
        cache.isLiked = this.isLiked;
        cache.likesCount = this.likesCount;
        cache.createdAt = this.createdAt;
        cache.score = this.score;
        cache.pics = this.pics;
        cache.replies = this.replies;
        cache.repliesCount = this.repliesCount;
        cache.commentsTopOrder = this.commentsTopOrder;
        cache.showReplyCount = this.showReplyCount;
        return cache;
    }

    public UserBean getCommenter() {
        return commenter;
    }

    public int getCommentsTopOrder() {
        return commentsTopOrder;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedFormat() {
        return createdFormat;
    }

    public int getCurStar() {
        // Integer division halves the score, so 10 gives 5 and 7 gives 3.
        return score / 2;
    }

    public List<String> getFileImages() {
        // pics must be non-null, because the loop iterates it directly; an empty list gives an
        // empty result. There is one URL per picture, in pics order.
        List<String> urls = new ArrayList<>();
        for (ResourceBean bean : pics) {
            urls.add(bean.getFile());
        }
        return urls;
    }

    public String getId() {
        return id;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public List<CommentBean> getReplies() {
        return replies;
    }

    public int getRepliesCount() {
        return repliesCount;
    }

    public UserBean getReplyToUser() {
        return replyToUser;
    }

    public int getScore() {
        return score;
    }

    public List<String> getThumbImages() {
        // Same walk as getFileImages, but it takes each picture's getWxApp value, so the result
        // has the same length as pics.
        List<String> urls = new ArrayList<>();
        for (ResourceBean bean : pics) {
            urls.add(bean.getWxApp());
        }
        return urls;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isTop() {
        // Any non-zero order counts as pinned, negative values included.
        return commentsTopOrder != 0;
    }

    public void setCommenter(UserBean commenter) {
        this.commenter = commenter;
    }

    public void setCommentsTopOrder(int commentsTopOrder) {
        this.commentsTopOrder = commentsTopOrder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedFormat(String createdFormat) {
        this.createdFormat = createdFormat;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setPics(List<ResourceBean> pics) {
        this.pics = pics;
    }

    public void setReplies(List<CommentBean> replies) {
        this.replies = replies;
    }

    public void setRepliesCount(int repliesCount) {
        this.repliesCount = repliesCount;
    }

    public void setReplyToUser(UserBean replyToUser) {
        this.replyToUser = replyToUser;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShowReplyCount(int showReplyCount) {
        this.showReplyCount = showReplyCount;
    }

    public int getShowReplyCount() {
        return showReplyCount;
    }
}
