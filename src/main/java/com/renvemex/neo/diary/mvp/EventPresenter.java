/*
 * Loads the detail of either an event or a tag into an EventView, choosing the endpoint by
 * isEvent. Both branches handle results the same way. A non-null EventBean goes to showEvent while
 * the view is attached, and a null one only toasts a non-empty server message. A failure toasts
 * and reports a non-recoverable error without a message, and an exception reports AppHelper's
 * recoverability together with the exception message.
 */
package com.renvemex.neo.diary.mvp;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.basic.utils.ToastUtils;

public class EventPresenter extends BasePresenter<EventView> {

    /**
     * commonId is read as an event id when isEvent is true and as a tag id otherwise; unlike the
     * list presenter, no paging state is kept.
     */
    public void loadEventDetail(boolean isEvent, String commonId) {
        if (isEvent) {
            addDisposable(DiaryRequest.diaryEventDetail(commonId, new RequestListener<EventBean, BmyResponse<EventBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int i, EventBean eventBean, BmyResponse<EventBean> eventBeanBmyResponse) {
                    if (eventBean == null) {
                        if (!TextUtils.isEmpty(eventBeanBmyResponse.getMsg())) {
                            ToastUtils.showToast(eventBeanBmyResponse.getMsg());
                        }
                    } else {
                        if (isAttachView()) getBaseView().showEvent(eventBean);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    // The toast appears even when the view is detached; the view callback runs
                    // only while attached.
                    ToastUtils.showFailedToast(s);
                    if (isAttachView()) getBaseView().showError(false, null);
                }

                @Override
                public void onError(ExceptionHandle exceptionHandle) {
                    boolean isRecoverable = AppHelper.isRecoverableError(exceptionHandle);
                    if (isAttachView()) getBaseView().showError(isRecoverable, exceptionHandle.getMsg());
                }

                @Override
                public void onFinish() {

                }
            }));
        } else {
            // Tag details arrive as the same EventBean type; the second request argument is passed
            // as null.
            addDisposable(DiaryRequest.diaryTagDetail(commonId, null, new RequestListener<EventBean, BmyResponse<EventBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int i, EventBean eventBean, BmyResponse<EventBean> eventBeanBmyResponse) {
                    if (eventBean == null) {
                        if (!TextUtils.isEmpty(eventBeanBmyResponse.getMsg())) {
                            ToastUtils.showToast(eventBeanBmyResponse.getMsg());
                        }
                    } else {
                        if (isAttachView()) getBaseView().showEvent(eventBean);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    // Same failure handling as the event branch.
                    ToastUtils.showFailedToast(s);
                    if (isAttachView()) getBaseView().showError(false, null);
                }

                @Override
                public void onError(ExceptionHandle exceptionHandle) {
                    boolean isRecoverable = AppHelper.isRecoverableError(exceptionHandle);
                    if (isAttachView()) getBaseView().showError(isRecoverable, exceptionHandle.getMsg());
                }

                @Override
                public void onFinish() {

                }
            }));
        }

    }
}
