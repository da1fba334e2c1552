/*
 * Posts an updated diary book so subscribers can replace their copy; it holds only the bean and
 * does no list work itself.
 */
package com.renvemex.neo.event;

import com.renvemex.neo.module.Diary.model.DiaryBookBean;

public class DiaryBookUpdateEvent extends BaseEvent {

    private DiaryBookBean diaryBook;

    public DiaryBookUpdateEvent(DiaryBookBean diaryBook) {
        this.diaryBook = diaryBook;
    }

    public static void postDiaryBookUpdate(DiaryBookBean diaryBook) {
        DiaryBookUpdateEvent diaryBookUpdateEvent = new DiaryBookUpdateEvent(diaryBook);
        diaryBookUpdateEvent.dispatch();
    }

    public DiaryBookBean getDiaryBook() {
        return diaryBook;
    }
}
