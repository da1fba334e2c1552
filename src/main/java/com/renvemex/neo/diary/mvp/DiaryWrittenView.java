/*
 * Single callback through which DiaryWrittenPresenter delivers the loaded DiaryWrittenBean.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Diary.model.DiaryWrittenBean;

public interface DiaryWrittenView extends BaseView {
    void showDiaryWritten(DiaryWrittenBean diaryWrittenBean);

}
