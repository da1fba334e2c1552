/*
 * Carries the result of MessageRequest.getNewestFollowInfo: the number of diaries, two followee
 * counts and the newest diary as a DiaryBean. It has plain accessors only, so nothing is derived
 * or range-checked here.
 */
package com.renvemex.neo.module.Message.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;

public class DiaryLatestUpdateBean extends BaseBean {
    private int diaryCount;

    /**
     * Stored independently of followeeTotalNum; nothing here keeps this count at or below the
     * total.
     */
    private int followeeCount;
    private int followeeTotalNum;
    private DiaryBean newestDiary;

    public int getDiaryCount() {
        return diaryCount;
    }

    public int getFolloweeCount() {
        return followeeCount;
    }

    public int getFolloweeTotalNum() {
        return followeeTotalNum;
    }

    public DiaryBean getNewestDiary() {
        return newestDiary;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public void setFolloweeCount(int followeeCount) {
        this.followeeCount = followeeCount;
    }

    public void setFolloweeTotalNum(int followeeTotalNum) {
        this.followeeTotalNum = followeeTotalNum;
    }

    public void setNewestDiary(DiaryBean newestDiary) {
        this.newestDiary = newestDiary;
    }
}
