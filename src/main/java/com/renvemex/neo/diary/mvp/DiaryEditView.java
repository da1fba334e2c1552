/*
 * Callbacks DiaryEditPresenter uses for save results, shared by create and update, and for
 * location lookups with a recoverability flag.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Diary.model.DiaryCreateSuccessBean;
import com.renvemex.neo.module.Diary.model.LocationBean;

public interface DiaryEditView extends BaseView {
    void showCreateSuccess(DiaryCreateSuccessBean diaryCreateSuccessBean);
    void showCreateFailed();
    void showLocation(LocationBean location);
    void showLocationError(boolean isRecoverableError, String error);
}
