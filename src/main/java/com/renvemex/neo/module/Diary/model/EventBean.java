/*
 * Carries an event's text, timing, banner images, participants and many counters as plain fields
 * with getters and setters. Two derived checks decide what can be shown: haveIntroduction requires
 * both text fields to hold visible content, and havePic requires a first banner image that has an
 * id.
 */
package com.renvemex.neo.module.Diary.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;

import java.util.List;

public class EventBean extends BaseBean {
    private String id;

    private String name;

    private String introduction;
    private String summary;
    private String startTime;
    private String endTime;
    private List<ResourceBean> bannerPics;

    /**
     * diariesCount and diaryCount are separate fields; nothing here derives one from the other or
     * keeps them equal.
     */
    private int diariesCount;
    private List<UserBean> users;
    /**
     * isShow stays an int flag, and no method here interprets its value; callers compare it
     * themselves.
     */
    private int isShow;
    private boolean isJoined;

    private int sumViewsCount;
    private int diarySumViewsCount;
    private int diaryCount;
    private int sumPicsCount;
    private int sumVideosCount;
    private int joinUserCount;
    private String deletedAt;
    private String note;
    private String rule;
    private String prizeDescription;

    public EventBean() {

    }

    /**
     * Sets only id and name. All counters start at 0, isJoined starts false, and the lists and
     * other strings start null.
     */
    public EventBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public List<ResourceBean> getBannerPics() {
        return bannerPics;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public int getDiariesCount() {
        return diariesCount;
    }

    public int getDiaryCount() {
        return diaryCount;
    }

    public int getDiarySumViewsCount() {
        return diarySumViewsCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getJoinUserCount() {
        return joinUserCount;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public String getRule() {
        return rule;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSumPicsCount() {
        return sumPicsCount;
    }

    public int getSumVideosCount() {
        return sumVideosCount;
    }

    public int getSumViewsCount() {
        return sumViewsCount;
    }

    public String getSummary() {
        return summary;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    /**
     * Both fields must be non-null, and that is checked first so trim is never called on null. The
     * introduction is trimmed and passed through AppHelper.stripHtml, and that result must be
     * non-empty. The summary only needs non-empty text after trimming, so a summary of "   " fails
     * the check.
     */
    public boolean haveIntroduction() {
        return introduction != null && summary != null && !TextUtils.isEmpty(AppHelper.stripHtml(introduction.trim())) && !TextUtils.isEmpty(summary.trim());
    }

    /**
     * Only the first banner image is inspected: if the first entry has an empty id, the result is
     * false even when later entries have ids. The isListEmpty test runs first, so get(0) is
     * reached only on a non-empty list.
     */
    public boolean havePic() {
        return !ArrayAndListUtils.isListEmpty(bannerPics) && !TextUtils.isEmpty(bannerPics.get(0).getId());
    }

    public boolean isJoined() {
        return isJoined;
    }

    public int isShow() {
        return isShow;
    }

    public void setBannerPics(List<ResourceBean> bannerPics) {
        this.bannerPics = bannerPics;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDiariesCount(int diariesCount) {
        this.diariesCount = diariesCount;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public void setDiarySumViewsCount(int diarySumViewsCount) {
        this.diarySumViewsCount = diarySumViewsCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setJoinUserCount(int joinUserCount) {
        this.joinUserCount = joinUserCount;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPrizeDescription(String prizeDescription) {
        this.prizeDescription = prizeDescription;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShow(int show) {
        isShow = show;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSumPicsCount(int sumPicsCount) {
        this.sumPicsCount = sumPicsCount;
    }

    public void setSumVideosCount(int sumVideosCount) {
        this.sumVideosCount = sumVideosCount;
    }

    public void setSumViewsCount(int sumViewsCount) {
        this.sumViewsCount = sumViewsCount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }
}
