/*
 * Carries one user's profile as parsed data: identity, avatar links, follow and content counters,
 * relationship info, children, recent diaries and account flags, mostly behind plain getters and
 * setters. A few readers derive a value instead of returning a field. getHdHeadimgurl falls back
 * to the plain avatar, getSex folds 0 into 1, and getSubNickname shortens long names.
 * hasLatestDiaries and isUserIdUpdated turn stored data into flags. Fields declared with an
 * empty-string default start non-null, while the remaining object fields stay null until set.
 */
package com.renvemex.neo.common.Bean;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.module.Diary.model.DiaryBean;

import java.util.List;

@SuppressWarnings("unused")
public class UserBean extends BaseBean {
    /**
     * Starts as "" so a caller reading it before any setter runs gets an empty string, not null.
     */
    private String id = "";
    private String nickname = "";
    private String headimgurl = "";
    /**
     * Optional HD avatar link; getHdHeadimgurl substitutes headimgurl whenever this is empty.
     */
    private String hdHeadimgurl = "";
    /**
     * Defaults to 1, the same value getSex substitutes for 0.
     */
    private int sex = 1; // 男:1 未知:0
    private boolean isFollowed = false;
    private int followersCount = 0;  // 被关注数
    private int followeesCount = 0;  // 关注数
    private int likesCount = 0;  // 喜欢数
    private int diariesCount = 0;  // 日记数
    private int relationship = 0; // 关系类型
    private String relationshipDesc = ""; // 关系描述

    private String relationNickname = "";   // 自己设置某某与你的关系
    private int relativeNum = 0;

    private List<ChildBean> children;   // 这个人的孩子
    private String registrationId;
    private String city;
    private String birthday;
    private ResourceBean coverImg;
    /**
     * Read by hasLatestDiaries, which inspects only element 0.
     */
    private List<DiaryBean> latestDiaries;
    private int permissionLevel = 1;   // 权限大小
    private List<String> talentTags; // 才艺标签
    private String userUniqueId;      // 用户唯一ID
    private int userUniqueIdUpdatedStateValue; // 修改uniqueId后的状态值，2 表示不能再修改
    private String userUniqueIdUpdatedStateDesc; // 修改uniqueId后的状态描述

    private boolean blacklistState; // 是否被拉黑
    private String mobile;

    /**
     * Compares the raw field, so unlike getSex it returns false when sex is 0; only a stored 1
     * counts.
     */
    public boolean isMan() {
        return sex == 1;
    }

    /**
     * Returns false when ArrayAndListUtils reports the list empty. Otherwise it returns true only
     * when the first entry has a non-empty id. Later entries are never looked at, so a list whose
     * first element has a blank id reads as having no diaries.
     */
    public boolean hasLatestDiaries() {
        if (ArrayAndListUtils.isListEmpty(latestDiaries)) {
            return false;
        }

        return !TextUtils.isEmpty(latestDiaries.get(0).getId());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns true only for state value 2; the default 0 and every other value give false.
     */
    public boolean isUserIdUpdated() {
        if (userUniqueIdUpdatedStateValue == 2) {
            return true;
        }
        return false;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public int getUserUniqueIdUpdatedStateValue() {
        return userUniqueIdUpdatedStateValue;
    }

    public void setUserUniqueIdUpdatedStateValue(int userUniqueIdUpdatedStateValue) {
        this.userUniqueIdUpdatedStateValue = userUniqueIdUpdatedStateValue;
    }

    public String getUserUniqueIdUpdatedStateDesc() {
        return userUniqueIdUpdatedStateDesc;
    }

    public void setUserUniqueIdUpdatedStateDesc(String userUniqueIdUpdatedStateDesc) {
        this.userUniqueIdUpdatedStateDesc = userUniqueIdUpdatedStateDesc;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or cleared HD link falls back to
     * headimgurl; the result is itself empty when both are unset.
     */
    public String getHdHeadimgurl() {
        if (!TextUtils.isEmpty(hdHeadimgurl)) {
            return hdHeadimgurl;
        } else {
            return getHeadimgurl();
        }
    }

    public void setHdHeadimgurl(String hdHeadimgurl) {
        this.hdHeadimgurl = hdHeadimgurl;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * Only 0 is remapped; any other stored value, such as 2, is returned as is, and the field
     * itself keeps the 0.
     */
    public int getSex() {
        // 未知性别按 1 处理
        return sex == 0 ? 1 : sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permission_level) {
        this.permissionLevel = permission_level;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFolloweesCount() {
        return followeesCount;
    }

    public void setFolloweesCount(int followeesCount) {
        this.followeesCount = followeesCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setDiariesCount(int diariesCount) {
        this.diariesCount = diariesCount;
    }

    public int getDiariesCount() {
        return diariesCount;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getRelativeNum() {
        return relativeNum;
    }

    public void setRelativeNum(int relativeNum) {
        this.relativeNum = relativeNum;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    public List<String> getTalentTags() {
        return talentTags;
    }

    public void setTalentTags(List<String> talentTags) {
        this.talentTags = talentTags;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public ResourceBean getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(ResourceBean coverImg) {
        this.coverImg = coverImg;
    }

    public List<DiaryBean> getLatestDiaries() {
        return latestDiaries;
    }

    public void setLatestDiaries(List<DiaryBean> latestDiaries) {
        this.latestDiaries = latestDiaries;
    }

    /**
     * Trims the nickname, then cuts names longer than 7 chars down to their first 6 plus "...".
     * For example, "abcdefgh" (8) becomes "abcdef...", while a 7-char name is returned whole.
     * trim() is called on the field directly, so a non-null nickname is required; the field starts
     * as "".
     */
    public String getSubNickname() {
        String name = nickname.trim();
        if (name.length() > 7) {
            name = name.substring(0, 6) + "...";
        }

        return name;
    }

    public String getRelationNickname() {
        return relationNickname;
    }

    public void setRelationNickname(String relationNickname) {
        this.relationNickname = relationNickname;
    }

    public List<ChildBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildBean> children) {
        this.children = children;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public boolean isBlacklistState() {
        return blacklistState;
    }

    public void setBlacklistState(boolean blacklistState) {
        this.blacklistState = blacklistState;
    }
}
