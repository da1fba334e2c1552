/*
 * Exposes the id and diary book id of a nested diary; both getters dereference diary, so it must
 * be non-null when they are called.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class DiaryBookChangeSuccessBean extends BaseBean {

    private InnerDiaryBean diary;

    public String getDiaryBookId() {
        return diary.diaryBook;
    }

    public String getDiaryId() {
        return diary.id;
    }

    private class InnerDiaryBean extends BaseBean {
        private String id;
        private String diaryBook;
        private int order;
    }
}
