/*
 * Holds one activity-feed entry as parsed from the server: who acted, the action, likes, comments,
 * pictures, scores and the acted-on object as a raw map. feedableType decides what that map means:
 * Book, Movie and Shop mean a content item, Diary means a diary, and VoteActivity means a vote.
 * The getIs checks drive both getActionStr's caption and which typed getter returns non-null. Each
 * typed getter converts the map once through a Gson round trip and caches the result in its own
 * field.
 */
package com.renvemex.neo.module.Mine.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedBean extends BaseBean {

    private String id;

    private String feedableType;
    private String action;
    /**
     * A raw JSON object whose shape depends on feedableType, kept as a map so Gson can parse any
     * kind.
     */
    private Map feedable;

    private int likesCount;
    private boolean isLiked;
    /**
     * These lists start empty, so a bean built in code returns empty lists rather than null.
     */
    private List<UserBean> likeUsers = new ArrayList<>();

    private String content;
    private List<ResourceBean> pics = new ArrayList<>();
    private int commentsCount;
    private List<CommentBean> comments = new ArrayList<>();

    private UserBean user;
    private String createdAt;
    private String createdAtText;
    private String scoreText;
    private float score;
    private String contentText;

    private int order;
    private int feedablesCount;

    /**
     * Caches of the converted feedable. Each is filled on the first typed get and is not cleared
     * by setFeedable or setFeedableType, so later changes to either are not reflected.
     */
    private DiaryBean diaryBean;
    private ContentItemBean contentItemBean;
    private VoteBean voteBean;

    public String getAction() {
        return action;
    }

    /**
     * Requires a non-null feedableType, and also a non-null action for content items, since equals
     * is called on both. For example, Book with Like gives "想读童书", while Book with Comment, Add or
     * any other action gives "读过一本童书". An unknown feedableType falls through to the empty string.
     */
    public String getActionStr() {
        if (getIsDiary()) {
            return "发布了日记";

        } else if (getIsContentItem()) {
            if (feedableType.equals("Book")) {
                if (action.equals("Like")) {
                    return "想读童书";

                } else if (action.equals("Comment")) {
                    return "读过一本童书";

                } else if (action.equals("Add")) {
                    return "读过一本童书";
                }
                return "读过一本童书";

            } else if (feedableType.equals("Movie")) {
                if (action.equals("Like")) {
                    return "想看影片";

                } else if (action.equals("Comment")) {
                    return "看过一部影片";

                } else if (action.equals("Add")) {
                    return "看过一部影片";
                }
                return "看过一部影片";

            } else if (feedableType.equals("Shop")) {
                if (action.equals("Like")) {
                    return "想去地点";

                } else if (action.equals("Comment")) {
                    return "去过一个好地方";

                } else if (action.equals("Add")) {
                    return "去过一个好地方";
                }
                return "去过一个好地方";
            }

        } else if (getIsVoteActivity()) {
            return "参与了投票";
        }

        return "";
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null for feeds that are not content items. Otherwise it converts the map on the
     * first call and returns that same object on later calls.
     */
    public ContentItemBean getContentItem() {
        if (getIsContentItem()) {
            if (contentItemBean == null) {
                String tmp = new Gson().toJson(feedable);
                contentItemBean = new Gson().fromJson(tmp, ContentItemBean.class);
            }
            return contentItemBean;
        }

        return null;
    }

    public String getContentText() {
        return contentText;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedAtText() {
        return createdAtText;
    }

    public String getCreatedAtText2() {
        // Falls back to the server-formatted text when the raw timestamp is missing. Otherwise it
        // hands createdAt and the "yyyy/MM/dd" pattern to TimerUtils.
        if (TextUtils.isEmpty(createdAt)) return createdAtText;

        return TimerUtils.getMsgTimeStringIfInYear(createdAt, "yyyy/MM/dd");
    }

    public DiaryBean getDiary() {
        if (getIsDiary()) {
            // The diary is built from the map alone, so the feed's own user and times are copied
            // onto it. Later setUser or setCreatedAt calls on the feed don't reach the cached
            // diary.
            if (diaryBean == null) {
                String tmp = new Gson().toJson(feedable);
                diaryBean = new Gson().fromJson(tmp, DiaryBean.class);
                diaryBean.setUser(user);
                diaryBean.setCreatedAt(createdAt);
                diaryBean.setCreatedAtText(createdAtText);
            }
            return diaryBean;
        }

        return null;
    }

    public Map getFeedable() {
        return feedable;
    }

    public String getFeedableType() {
        return feedableType;
    }

    public int getFeedablesCount() {
        return feedablesCount;
    }

    /**
     * Produces one entry per picture, in list order, taking each resource's file value;
     * getThumbImages does the same with the wxApp value.
     */
    public List<String> getFileImages() {
        List<String> images = new ArrayList<>();
        for (ResourceBean item : pics) {
            images.add(item.getFile());
        }

        return images;
    }

    public String getId() {
        return id;
    }

    /**
     * Exact, case-sensitive matches; a null feedableType throws here, as it does in the two checks
     * below.
     */
    public boolean getIsContentItem() {
        return feedableType.equals("Book") || feedableType.equals("Movie") || feedableType.equals("Shop");
    }

    public boolean getIsDiary() {
        return feedableType.equals("Diary");
    }

    public boolean getIsVoteActivity() {
        return feedableType.equals("VoteActivity");
    }

    public List<UserBean> getLikeUsers() {
        return likeUsers;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getOrder() {
        return order;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public float getScore() {
        return score;
    }

    public String getScoreText() {
        return scoreText;
    }

    public List<String> getThumbImages() {
        List<String> images = new ArrayList<>();
        for (ResourceBean item : pics) {
            images.add(item.getWxApp());
        }

        return images;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Uses the same convert-once caching as getContentItem, but copies no fields from the feed.
     */
    public VoteBean getVote() {
        if (getIsVoteActivity()) {
            if (voteBean == null) {
                String tmp = new Gson().toJson(feedable);
                voteBean = new Gson().fromJson(tmp, VoteBean.class);
            }
            return voteBean;
        }
        return null;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtText(String createdAtText) {
        this.createdAtText = createdAtText;
    }


    public void setFeedable(Map feedable) {
        this.feedable = feedable;
    }

    public void setFeedableType(String feedableType) {
        this.feedableType = feedableType;
    }

    public void setFeedablesCount(int feedablesCount) {
        this.feedablesCount = feedablesCount;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setLikeUsers(List<UserBean> likeUsers) {
        this.likeUsers = likeUsers;
    }

    /**
     * Changes only the flag: likesCount and likeUsers are separate fields that the caller must
     * update itself.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * getFileImages and getThumbImages iterate this list directly, so a null list makes them
     * throw.
     */
    public void setPics(List<ResourceBean> pics) {
        this.pics = pics;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreText(String scoreText) {
        this.scoreText = scoreText;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
