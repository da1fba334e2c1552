/*
 * Holds a user count and a list of image strings, both only stored and returned; nothing here ties
 * the count to the list's size.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

public class DiaryWrittenBean extends BaseBean {
    private int userCount;
    private List<String> userImgs;

    public int getUserCount() {
        return userCount;
    }

    public List<String> getUserImgs() {
        return userImgs;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserImgs(List<String> userImgs) {
        this.userImgs = userImgs;
    }
}
