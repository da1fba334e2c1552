/*
 * Describes one recommended account: id, nickname, headimgurl, a diary count, whether it is
 * followed, and lists of its children and diaries, all behind plain getters and setters.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ChildBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class DiaryRecommendFollowBean extends BaseBean {

    private String id;
    private String nickname;
    private String headimgurl;
    /**
     * diariesCounts is stored apart from the diaries list and is not kept in step with
     * getDiaries().size().
     */
    private int diariesCounts;
    /**
     * isFollowed starts false; setFollowed is its only writer in this class.
     */
    private boolean isFollowed = false;
    /**
     * Both lists start empty, so getters return an empty list rather than null unless a setter
     * stores null; setters keep the given reference.
     */
    private List<ChildBean> children = new ArrayList<>();
    private List<DiaryBean> diaries = new ArrayList<>();

    public List<ChildBean> getChildren() {
        return children;
    }

    public List<DiaryBean> getDiaries() {
        return diaries;
    }

    public int getDiariesCounts() {
        return diariesCounts;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setChildren(List<ChildBean> children) {
        this.children = children;
    }

    public void setDiaries(List<DiaryBean> diaries) {
        this.diaries = diaries;
    }

    public void setDiariesCounts(int diariesCounts) {
        this.diariesCounts = diariesCounts;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
