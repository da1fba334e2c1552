/*
 * Carries an id, a diary book id and an int order; with no declared constructor the fields are set
 * through setters, and order reads 0 until set.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class DiaryEditSuccessBean extends BaseBean {

    private String id;
    private String diaryBookId;
    private int order;

    public String getDiaryBookId() {
        return diaryBookId;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public void setDiaryBookId(String diaryBookId) {
        this.diaryBookId = diaryBookId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
