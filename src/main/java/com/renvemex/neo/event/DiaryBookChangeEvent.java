/*
 * Announces that a diary moved to another diary book, carrying the diary id and the new book id.
 * postChangeFromBean reads both ids from a DiaryBookChangeSuccessBean, while postChange takes them
 * directly.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.module.Diary.model.DiaryBookChangeSuccessBean;

public class DiaryBookChangeEvent extends BaseEvent {
    private String diaryId;
    /**
     * The diary book the diary belongs to after the move.
     */
    private String diaryBookId;

    public DiaryBookChangeEvent(String oldDiaryBookId, String diaryId, String diaryBookId) {
        this.diaryId = diaryId;
        this.diaryBookId = diaryBookId;
    }

    public static void postChangeFromBean(DiaryBookChangeSuccessBean bean, String oldDiaryBookId) {
        DiaryBookChangeEvent diaryBookChangeEvent = new DiaryBookChangeEvent(oldDiaryBookId, bean.getDiaryId(), bean.getDiaryBookId());
        diaryBookChangeEvent.dispatch();
    }

    public static void postChange(String oldDiaryBookId, String diaryId, String diaryBookId) {
        DiaryBookChangeEvent diaryBookChangeEvent = new DiaryBookChangeEvent(oldDiaryBookId, diaryId, diaryBookId);
        diaryBookChangeEvent.dispatch();
    }

    public String getDiaryId() {
        return diaryId;
    }

    public String getDiaryBookId() {
        return diaryBookId;
    }
}
