/*
 * A data holder for one diary book: int counters, the start time as two strings, an id and name,
 * the owning user and child, like and collect flags, and lists of tags, pictures, videos, diaries,
 * like users and comments. Every field is read and written through a plain getter and setter. The
 * only method with logic, isTagsAndEventEmpty, derives its answer from the first entry of the
 * diaries list.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppression only silences the IDE hint that members could have narrower visibility; it
 * changes nothing at run time.
 */
@SuppressWarnings("WeakerAccess")
public class DiaryBookNewBean extends BaseBean {

    /**
     * Counters are plain ints that read 0 until set; the class never recomputes them from the
     * lists, so diariesCount need not equal getDiaries().size().
     */
    private int commentsCount;
    private int likesCount;
    private int collectsCount;
    private int fulfilledCount;
    private int sharesCount;
    private int viewsCount;
    private int diariesCount;
    private int publicDiariesCount;
    /**
     * startAt and startAtText are stored independently; neither is derived from the other here.
     */
    private String startAt;
    private String startAtText;
    private String id;
    private UserBean user;
    private ChildBean child;
    /**
     * The boolean fields keep their is prefix, while their setters are named setLiked and
     * setCollected.
     */
    private boolean isLiked;
    private boolean isCollected;
    private String latestDiaryPublishedAt;
    private String name;
    /**
     * Each list starts as an empty ArrayList, so its getter returns an empty list rather than null
     * until a setter runs. Setters store the given reference without copying, so a null passed in
     * is kept, and a list its owner changes later changes here too.
     */
    private List<TagBean> tags = new ArrayList<>();
    private List<ResourceBean> pics = new ArrayList<>();
    private List<VideoBean> videos = new ArrayList<>();
    private List<DiaryBean> diaries = new ArrayList<>();
    private List<UserBean> likeUsers = new ArrayList<>();
    private List<CommentBean> comments = new ArrayList<>();

    public ChildBean getChild() {
        return child;
    }

    public int getCollectsCount() {
        return collectsCount;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public List<DiaryBean> getDiaries() {
        return diaries;
    }

    public int getDiariesCount() {
        return diariesCount;
    }

    public int getFulfilledCount() {
        return fulfilledCount;
    }

    public String getId() {
        return id;
    }

    public String getLatestDiaryPublishedAt() {
        return latestDiaryPublishedAt;
    }

    public List<UserBean> getLikeUsers() {
        return likeUsers;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getName() {
        return name;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public int getPublicDiariesCount() {
        return publicDiariesCount;
    }

    public int getSharesCount() {
        return sharesCount;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getStartAtText() {
        return startAtText;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public UserBean getUser() {
        return user;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * 根据第一篇日记是否有情绪/事件判断
     */
    public boolean isTagsAndEventEmpty() {
        // Only the first diary is consulted: an empty list gives true, and a diaries list set to
        // null makes size() throw NullPointerException.
        if (getDiaries().size() >= 1) {
            DiaryBean diaryBean = getDiaries().get(0);
            // For diaries [A, B] the result is whatever A.isTagsAndEventEmpty() returns; B is
            // never looked at.
            return diaryBean.isTagsAndEventEmpty();
        }
        return true;
    }

    public void setChild(ChildBean child) {
        this.child = child;
    }

    /**
     * setCollected writes isCollected directly; collectsCount is not adjusted along with it.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setCollectsCount(int collectsCount) {
        this.collectsCount = collectsCount;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setDiaries(List<DiaryBean> diaries) {
        this.diaries = diaries;
    }

    public void setDiariesCount(int diariesCount) {
        this.diariesCount = diariesCount;
    }

    public void setFulfilledCount(int fulfilledCount) {
        this.fulfilledCount = fulfilledCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatestDiaryPublishedAt(String latestDiaryPublishedAt) {
        this.latestDiaryPublishedAt = latestDiaryPublishedAt;
    }

    public void setLikeUsers(List<UserBean> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPics(List<ResourceBean> pics) {
        this.pics = pics;
    }

    public void setPublicDiariesCount(int publicDiariesCount) {
        this.publicDiariesCount = publicDiariesCount;
    }

    public void setSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public void setStartAtText(String startAtText) {
        this.startAtText = startAtText;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }
}
