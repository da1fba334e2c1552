/*
 * Models one diary entry: its text, pictures, videos, tags, event, location, owning child, user
 * and diary book, its counters and like/collect flags, and its comments and like users. Besides
 * plain accessors it derives several values: display time text from createdAt, the first tag or
 * event name, a combined event-plus-tags list, tag ids, and filtered views of the related
 * contents. The emptiness checks build on each other: isTagsAndEventEmpty and isPicsAndVideosEmpty
 * combine the single checks, and getFirstTagOrEventName and getTagEventList rely on them.
 * relatedContents, comments and likeUsers start as empty lists; the other lists stay null until
 * set.
 */
package com.renvemex.neo.module.Diary.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.neo.common.Bean.AddressBean;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

import java.util.ArrayList;
import java.util.List;

public class DiaryBean extends BaseBean {

    private String id;
    private int order;
    private String pubBeforeText; // 最后更新时间 2天前
    private String createdAt;
    private boolean isPrivate; // 是否私密
    private int privateLevel;
    private int day; // 第 * 天
    private int recordDay;
    private double lat;
    private double lng;
    private List<ResourceBean> pics; // 图片
    private ResourceBean poster;
    private List<VideoBean> videos; // 视频
    private String content;
    private String contentText;
    private int likesCount;
    private int viewsCount;
    private int commentsCount;
    private int collectsCount;
    private int sharesCount;
    private boolean isLiked;
    private boolean isCollected;
    private int sortScore;
    private List<TagBean> tags;
    private TagBean event;
    private AddressBean address;
    private ChildBean child;
    private UserBean user;
    private DiaryBookBean diaryBook;
    private List<DiaryRelatedContentBean> relatedContents;
    /**
     * Starts empty, so it can be iterated before any setter runs; setComments and setLikeUsers can
     * still replace these lists with null.
     */
    private List<CommentBean> comments = new ArrayList<>();
    private List<UserBean> likeUsers = new ArrayList<>();
    private String createdAtText;
    private boolean isWxForward = false;
    // 内部属性，图片索引
    private int indexOfResComponent = 0;

    /**
     * relatedContents starts empty, so getContentItems and getRelatedContentItems have a list to
     * test before setRelatedContents is called.
     */
    public DiaryBean() {
        this.relatedContents = new ArrayList<>();
    }


    public AddressBean getAddress() {
        return address;
    }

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

    public String getContent() {
        return content;
    }

    /**
     * Unwraps the ContentItemBean of each related content whose category is
     * RelatedContentType.ContentItem, keeping list order. E.g. categories [ContentItem, other,
     * ContentItem] yield two items. An empty relatedContents gives a new empty list, never null.
     */
    public List<ContentItemBean> getContentItems() {
        List<ContentItemBean> result = new ArrayList<>();
        if (ArrayAndListUtils.isListEmpty(relatedContents)) {
            return result;
        } else {
            for (DiaryRelatedContentBean item : relatedContents) {
                if (item.getCategory() == RelatedContentType.ContentItem) {
                    result.add(item.getContentItem());
                }
            }
            return result;
        }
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

    // 这个自己生成
    public String getCreatedAtText2() {

        // Falls back to the externally set createdAtText only when createdAt is empty. Otherwise
        // it formats createdAt through TimerUtils.getMsgTimeStringIfInYear with the pattern
        // yyyy/MM/dd, so createdAtText is ignored whenever createdAt is present.
        if (TextUtils.isEmpty(createdAt)) {
            return createdAtText;
        } else {
            return TimerUtils.getMsgTimeStringIfInYear(createdAt, "yyyy/MM/dd");
        }
    }

    public int getDay() {
        return day;
    }

    public DiaryBookBean getDiaryBook() {
        return diaryBook;
    }

    public TagBean getEvent() {
        return event;
    }

    /**
     * 标签不为空则采用第一个标签；否则采用活动
     */
    public String getFirstTagOrEventName() {
        // The outer check means at least one of tags or event is non-empty. Tags win when both are
        // present, e.g. tags [A, B] plus an event give A's name. With neither, the result is the
        // empty string.
        if (!isTagsAndEventEmpty()) {
            if (!isTagsEmpty()) {
                return getTags().get(0).getName();
            } else if (!isEventEmpty()) {
                return getEvent().getName();
            }
        }

        return "";
    }

    public String getId() {
        return id;
    }

    public int getIndexOfResComponent() {
        return indexOfResComponent;
    }

    public double getLat() {
        return lat;
    }

    public List<UserBean> getLikeUsers() {
        return likeUsers;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public double getLng() {
        return lng;
    }

    public int getOrder() {
        return order;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public ResourceBean getPoster() {
        return poster;
    }

    public int getPrivateLevel() {
        return privateLevel;
    }

    public String getPubBeforeText() {
        return pubBeforeText;
    }

    /**
     * Same rule as getCreatedAtText2, but pubBeforeText is the fallback when createdAt is empty.
     */
    public String getPubBeforeText2() {
        if (TextUtils.isEmpty(createdAt)) {
            return pubBeforeText;
        } else {
            return TimerUtils.getMsgTimeStringIfInYear(createdAt, "yyyy/MM/dd");
        }
    }

    public int getRecordDay() {
        return recordDay;
    }

    /**
     * Unlike getContentItems, this keeps the wrapper beans. It returns null, not an empty list,
     * when relatedContents is empty, so callers must check for null.
     */
    public List<DiaryRelatedContentBean> getRelatedContentItems() {
        List<DiaryRelatedContentBean> contentItems = null;
        if (!ArrayAndListUtils.isListEmpty(relatedContents)) {
            contentItems = new ArrayList<>();
            for (DiaryRelatedContentBean item : relatedContents) {
                if (item.getCategory() == RelatedContentType.ContentItem) {
                    contentItems.add(item);
                }
            }
        }

        return contentItems;
    }

    public List<DiaryRelatedContentBean> getRelatedContents() {
        return relatedContents;
    }

    public int getSharesCount() {
        return sharesCount;
    }

    public int getSortScore() {
        return sortScore;
    }

    /**
     * The event comes first, then all tags in order, e.g. event E with tags [A, B] gives [E, A,
     * B]. A fresh list is built on each call.
     */
    public List<TagBean> getTagEventList() {
        List<TagBean> list = new ArrayList<>();
        if (!isEventEmpty()) {
            list.add(getEvent());
        }
        if (!isTagsEmpty()) {
            list.addAll(getTags());
        }

        return list;
    }

    /**
     * tags starts null and is iterated directly here, so it must be set before this is called.
     */
    public List<String> getTagIds() {
        List<String> tagIds = new ArrayList<>();
        for (TagBean tagBean : tags) {
            tagIds.add(tagBean.getId());
        }
        return tagIds;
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

    /**
     * An event counts as empty when it is null or when the TagBean's own isEventEmpty reports it
     * so.
     */
    public boolean isEventEmpty() {
        if (getEvent() == null) {
            return true;
        }
        return getEvent().isEventEmpty();
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isPicsAndVideosEmpty() {
        return isPicsEmpty() && isVideosEmpty();
    }

    public boolean isPicsEmpty() {
        return ArrayAndListUtils.isListEmpty(getPics());
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * A diary counts as removed when its id is empty, it has no user, or its user's id is empty;
     * only these id fields are checked.
     */
    public boolean isRemoved() {
        boolean result = TextUtils.isEmpty(id) || user == null || TextUtils.isEmpty(user.getId());
        return result;
    }

    public boolean isTagsAndEventEmpty() {
        return isEventEmpty() && isTagsEmpty();
    }

    public boolean isTagsEmpty() {
        return ArrayAndListUtils.isListEmpty(getTags());
    }

    public boolean isVideosEmpty() {
        return ArrayAndListUtils.isListEmpty(getVideos());
    }

    public boolean isWxForward() {
        return isWxForward;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setChild(ChildBean child) {
        this.child = child;
    }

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

    public void setDay(int day) {
        this.day = day;
    }

    public void setDiaryBook(DiaryBookBean diaryBook) {
        this.diaryBook = diaryBook;
    }

    public void setEvent(TagBean event) {
        this.event = event;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Defaults to 0; nothing in this class relates it to the size of pics or videos.
     */
    public void setIndexOfResComponent(int indexOfResComponent) {
        this.indexOfResComponent = indexOfResComponent;
    }

    public void setLat(double lat) {
        this.lat = lat;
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

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPics(List<ResourceBean> pics) {
        this.pics = pics;
    }

    public void setPoster(ResourceBean poster) {
        this.poster = poster;
    }

    /**
     * The parameter is named aPrivate because private is a Java keyword.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setPrivateLevel(int privateLevel) {
        this.privateLevel = privateLevel;
    }

    public void setPubBeforeText(String pubBeforeText) {
        this.pubBeforeText = pubBeforeText;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    public void setRelatedContents(List<DiaryRelatedContentBean> relatedContents) {
        this.relatedContents = relatedContents;
    }

    public void setSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }

    public void setSortScore(int sortScore) {
        this.sortScore = sortScore;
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

    public void setWxForward(boolean wxForward) {
        isWxForward = wxForward;
    }
}
