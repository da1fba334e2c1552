/*
 * Models one entry in the user's message list, keyed by its integer action code. The code drives
 * both the list layout through getMessageMultiItemType and the message kind through
 * getMessageType. The target checks use commentableType to tell articles, content items, diaries
 * and votes apart. getTime and getTime2 format createdAt for display, and setReaded marks the
 * message read through the same readStatus that isRead checks.
 */
package com.renvemex.neo.module.Message.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.neo.common.Bean.UserBean;

// 我的消息
public class UserMessageBean extends BaseBean {

    private int action; // 1评论点赞 5评论回复 8日记点赞 9日记本点赞 10日记回复 11关注
    private String actionDesc;
    private String actionTarget;
    private MessageBodyBean body;
    private String commentableType; // Article、ContentItem、Diary、VoteActivity
    private String createdAt;
    private String createdAtText;
    private UserBean fromUser;
    private String id;
    private int readStatus;

    public int getAction() {
        return action;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public String getActionTarget() {
        return actionTarget;
    }

    public MessageBodyBean getBody() {
        return body;
    }

    public String getCommentableType() {
        return commentableType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedAtText() {
        return createdAtText;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps each action to a MessageMultiItem layout code. Actions 1, 8 and 9 give LIKE (3), 5 and
     * 10 give COMMENT (1), and 11 gives FOLLOW (2). Any other action, such as 7, falls to NULL
     * (0), so an unexpected code never maps to a like, comment or follow layout.
     */
    public int getMessageMultiItemType() {
        switch (action) {
            case 1: return MessageMultiItem.MESSAGE_TYPE_LIKE;
            case 5: return MessageMultiItem.MESSAGE_TYPE_COMMENT;
            case 8: return MessageMultiItem.MESSAGE_TYPE_LIKE;
            case 9: return MessageMultiItem.MESSAGE_TYPE_LIKE;
            case 10: return MessageMultiItem.MESSAGE_TYPE_COMMENT;
            case 11: return MessageMultiItem.MESSAGE_TYPE_FOLLOW;
            default: return MessageMultiItem.NULL;
        }
    }

    /**
     * Covers the same six actions as getMessageMultiItemType, but an unknown action defaults to
     * commentLike rather than a neutral value.
     */
    public MessageType getMessageType() {
        switch (action) {
            case 1: return MessageType.commentLike;
            case 5: return MessageType.commentReply;
            case 8: return MessageType.diaryLike;
            case 9: return MessageType.diaryBookLike;
            case 10: return MessageType.diaryReply;
            case 11: return MessageType.follow;
            default: return MessageType.commentLike;
        }
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * Returns "" for a null or empty createdAt. Otherwise the pattern narrows with recency:
     * "HH:mm" for today, "MM-dd HH:mm" for another day this year, and the full "yyyy-MM-dd HH:mm"
     * for earlier years.
     */
    public String getTime() {
        if (TextUtils.isEmpty(createdAt)) return "";

        String format;
        // The day check sits inside the year check, so a same-day test is only reached for
        // timestamps TimerUtils places in the current year.
        if (TimerUtils.isCurrentYear(createdAt)) {
            if (TimerUtils.isCurrentDay(createdAt)) {
                format = "HH:mm";
            } else {
                format = "MM-dd HH:mm";
            }
        } else {
            format = "yyyy-MM-dd HH:mm";
        }
        return TimerUtils.getStringFromUTCString(format, createdAt);
    }

    /**
     * Shares getTime's empty guard but delegates the format choice to TimerUtils, passing
     * "yyyy/MM/dd" as the pattern.
     */
    public String getTime2() {
        if (TextUtils.isEmpty(createdAt)) return "";
        else return TimerUtils.getMsgTimeStringIfInYear(createdAt, "yyyy/MM/dd");
    }

    /**
     * A null or empty commentableType returns false rather than throwing on equals; isContentItem
     * and isVote follow the same guard.
     */
    public boolean isArticle() {
        if (!TextUtils.isEmpty(commentableType)) return commentableType.equals("Article");
        return false;
    }

    public boolean isContentItem() {
        if (!TextUtils.isEmpty(commentableType)) return commentableType.equals("ContentItem");
        return false;
    }

    /**
     * A non-empty commentableType decides on its own, so "Article" with action 8 gives false. Only
     * when the type is absent does the check fall back to diary actions 8 and 10.
     */
    public boolean isDiary() {
        if (!TextUtils.isEmpty(commentableType)) return commentableType.equals("Diary");
        return action == 8 || action == 10;
    }

    public boolean isDiaryBook() {
        return action == 9;
    }

    public boolean isFollow() {
        return action == 11;
    }

    public boolean isRead() {
        return readStatus == 1;
    }

    public boolean isVote() {
        if (!TextUtils.isEmpty(commentableType)) return commentableType.equals("VoteActivity");
        return false;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public void setActionTarget(String actionTarget) {
        this.actionTarget = actionTarget;
    }

    public void setBody(MessageBodyBean body) {
        this.body = body;
    }

    public void setCommentableType(String commentableType) {
        this.commentableType = commentableType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtText(String createdAtText) {
        this.createdAtText = createdAtText;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Sets status 1, the only value isRead treats as read.
     */
    public void setReaded() {
        setReadStatus(1);
    }
}
