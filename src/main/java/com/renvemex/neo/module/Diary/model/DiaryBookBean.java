/*
 * Models a diary book: its name, poster, pictures, diary pictures, owner, owning child, tags, like
 * users, counters, start time and start text, and two timestamps, plus a local isSelected flag.
 * pics, diaryPics, tags and likeUsers start empty. getPicIds and getTagIds map pics and tags to id
 * lists in order. getTagsAndSetSelected marks every tag selected in place, hasSameTag looks up a
 * tag by id, and hasUpdateDiaryBookName reads userUpdatedAt, which the field's note says is
 * non-empty once the name has been changed.
 */
package com.renvemex.neo.module.Diary.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class DiaryBookBean extends BaseBean {
    private String id;
    private String name;
    private ResourceBean poster;
    /**
     * These lists start empty, so the id mappers and lookups can iterate them before any setter
     * runs. getPicIds and getTagIds iterate pics and tags directly, so those two must not be set
     * to null.
     */
    private List<ResourceBean> pics = new ArrayList<>();
    private List<PicVideoBean> diaryPics = new ArrayList<>();
    private UserBean user;
    private int diariesCount;
    private int likesCount;
    private int publicDiariesCount;
    private boolean isLiked;
    private int viewsCount;
    private List<TagBean> tags = new ArrayList<>();
    private List<UserBean> likeUsers = new ArrayList<>();
    private String startAt;
    private String startAtText;
    private ChildBean child;
    private String userUpdatedAt; //表示用户操作的时间，不为空表示已修改过日记本名
    private String latestDiaryPublishedAt;
    /**
     * A local selection flag that starts false and is changed only through setSelected.
     */
    private boolean isSelected = false;

    public ChildBean getChild() {
        return child;
    }

    public int getDiariesCount() {
        return diariesCount;
    }

    public List<PicVideoBean> getDiaryPics() {
        return diaryPics;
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

    /**
     * Builds a new id list in picture order, e.g. pics with ids [p1, p2] give [p1, p2]; an empty
     * pics list gives an empty list.
     */
    public List<String> getPicIds() {
        List<String> ids = new ArrayList<>();
        for (ResourceBean resourceBean : pics) {
            ids.add(resourceBean.getId());
        }
        return ids;
    }

    public List<ResourceBean> getPics() {
        return pics;
    }

    public ResourceBean getPoster() {
        return poster;
    }

    public int getPublicDiariesCount() {
        return publicDiariesCount;
    }

    public String getStartAt() {
        return startAt;
    }

    public String getStartAtText() {
        return startAtText;
    }

    public List<String> getTagIds() {
        List<String> ids = new ArrayList<>();
        for (TagBean tagBean : tags) {
            ids.add(tagBean.getId());
        }
        return ids;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    /**
     * Changes the shared TagBean objects: every tag in tags is marked selected, and the same list,
     * not a copy, is returned, so the change is also visible through getTags.
     */
    public List<TagBean> getTagsAndSetSelected() {
        for (TagBean tag : tags) {
            tag.setSelected(true);
        }
        return tags;
    }

    public UserBean getUser() {
        return user;
    }

    public String getUserUpdatedAt() {
        return userUpdatedAt;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    /**
     * A linear scan by id that stops at the first match. tagId must be non-null because equals is
     * called on it, while a tag whose id is null simply doesn't match. An empty tags list returns
     * false.
     */
    public boolean hasSameTag(String tagId) {
        boolean result = false;
        if (ArrayAndListUtils.isListEmpty(this.tags)) {
            result = false;
        } else {
            for (TagBean tag : tags) {
                if (tagId.equals(tag.getId())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True for any non-empty userUpdatedAt; the timestamp itself is never parsed.
     */
    public boolean hasUpdateDiaryBookName() {
        return !TextUtils.isEmpty(userUpdatedAt);
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChild(ChildBean child) {
        this.child = child;
    }

    public void setDiariesCount(int diariesCount) {
        this.diariesCount = diariesCount;
    }

    public void setDiaryPics(List<PicVideoBean> diaryPics) {
        this.diaryPics = diaryPics;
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

    public void setPoster(ResourceBean poster) {
        this.poster = poster;
    }

    public void setPublicDiariesCount(int publicDiariesCount) {
        this.publicDiariesCount = publicDiariesCount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public void setUserUpdatedAt(String userUpdatedAt) {
        this.userUpdatedAt = userUpdatedAt;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }
}
