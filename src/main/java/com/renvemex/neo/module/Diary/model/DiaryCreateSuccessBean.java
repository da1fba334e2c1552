/*
 * Carries the id and diary book id of a created diary; the only constructor requires both, and
 * setters can replace either afterwards.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class DiaryCreateSuccessBean extends BaseBean {

    private String id;
    private String diaryBookId;

    public DiaryCreateSuccessBean(String id, String diaryBookId) {
        this.id = id;
        this.diaryBookId = diaryBookId;
    }

    public String getDiaryBookId() {
        return diaryBookId;
    }

    public String getId() {
        return id;
    }

    public void setDiaryBookId(String diaryBookId) {
        this.diaryBookId = diaryBookId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
