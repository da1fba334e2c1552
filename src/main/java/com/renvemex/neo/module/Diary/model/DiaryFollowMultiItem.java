/*
 * A feed entry holding either one DiaryBean or a list of recommended follows; the constructor
 * chosen fixes getItemType to FOLLOW or RECOMMEND, and the other payload field stays null.
 */
package com.renvemex.neo.module.Diary.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DiaryFollowMultiItem implements MultiItemEntity {

    public static final int FOLLOW = 1;
    public static final int RECOMMEND = 2;

    private int mType;
    private DiaryBean mDiaryBean;
    private List<DiaryRecommendFollowBean> mRecommends;


    public DiaryFollowMultiItem(DiaryBean bean) {
        this.mDiaryBean = bean;
        this.mType = FOLLOW;
    }

    /**
     * The list reference is stored as given, without a copy or null check.
     */
    public DiaryFollowMultiItem(List<DiaryRecommendFollowBean> recommends) {
        this.mRecommends = recommends;
        this.mType = RECOMMEND;
    }

    public DiaryBean getDiaryBean() {
        return mDiaryBean;
    }

    @Override
    public int getItemType() {
        return this.mType;
    }

    public List<DiaryRecommendFollowBean> getRecommends() {
        return mRecommends;
    }
}
