/*
 * Callbacks through which EventPresenter delivers an event or tag detail, or an error.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Diary.model.EventBean;

public interface EventView extends BaseView {

     void showEvent(EventBean eventBean);

     void showError(boolean isRecoverable, String msg);
}
