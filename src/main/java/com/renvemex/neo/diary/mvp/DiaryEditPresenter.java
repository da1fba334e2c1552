/*
 * Sends diary create and update requests and a reverse location lookup, each registered with
 * addDisposable, and reports the outcomes to an attached DiaryEditView. Create and update share
 * one pair of view callbacks. An update result is converted into a DiaryCreateSuccessBean so that
 * showCreateSuccess serves both, and any failure of either ends in showCreateFailed after a toast.
 * Location lookups report through showLocation and showLocationError instead and never raise a
 * toast. The presenter has no fields, so the three methods can be called in any order.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryCreateSuccessBean;
import com.renvemex.neo.module.Diary.model.DiaryEditSuccessBean;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.neo.module.Diary.model.LocationBean;
import com.renvemex.basic.utils.ToastUtils;

import java.util.HashMap;

public class DiaryEditPresenter extends BasePresenter<DiaryEditView> {
    
    /**
     * body is passed unchanged to DiaryRequest.createDiary as the request payload; on success the
     * returned DiaryCreateSuccessBean goes straight to showCreateSuccess.
     */
    public void createDiary(HashMap<String, Object> body) {
        addDisposable(DiaryRequest.createDiary(body, new RequestListener<DiaryCreateSuccessBean, BmyResponse<DiaryCreateSuccessBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, DiaryCreateSuccessBean data, BmyResponse<DiaryCreateSuccessBean> response) {
                if (isAttachView()) {
                    getBaseView().showCreateSuccess(data);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // The toast is shown whether or not the view is attached. Transport errors in
                // onError are reported the same way.
                ToastUtils.showFailure(error);
                if (isAttachView()) {
                    getBaseView().showCreateFailed();
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                ToastUtils.showFailure(handle.getMsg());
                if (isAttachView()) {
                    getBaseView().showCreateFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
    
    /**
     * Coordinates are forwarded as given; no range check is made here.
     */
    public void loadLocation(double lat, double lng) {
        addDisposable(DiaryRequest.getLocation(lat, lng, new RequestListener<LocationBean, BmyResponse<LocationBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, LocationBean data, BmyResponse<LocationBean> response) {
                if (isAttachView()) {
                    getBaseView().showLocation(data);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // Server failures appear only in the view, flagged non-recoverable; no toast is
                // raised for location lookups.
                if (isAttachView()) {
                    getBaseView().showLocationError(false, error);
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                // The recoverability flag from AppHelper is passed to the view together with the
                // handler's message.
                boolean isRecoverableError = AppHelper.isRecoverableError(handle);
                if (isAttachView()) {
                    getBaseView().showLocationError(isRecoverableError, handle.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    public void updateDiary(String diaryId, HashMap<String, Object> body) {
        addDisposable(DiaryRequest.updateDiary(diaryId, body, new RequestListener<DiaryEditSuccessBean, BmyResponse<DiaryEditSuccessBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, DiaryEditSuccessBean data, BmyResponse<DiaryEditSuccessBean> response) {
                if (isAttachView()) {
                    // Only the id and the diary book id are carried over, so the edit screen can
                    // reuse the create-success path.
                    DiaryCreateSuccessBean diaryCreateSuccessBean = new DiaryCreateSuccessBean(data.getId(), data.getDiaryBookId());
                    getBaseView().showCreateSuccess(diaryCreateSuccessBean);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Unlike createDiary, the toast here is inside the attach check, so nothing is
                // shown once the view has detached.
                if (isAttachView()) {
                    ToastUtils.showFailure(msg);
                    getBaseView().showCreateFailed();
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                if (isAttachView()) {
                    ToastUtils.showFailure(handle.getMsg());
                    getBaseView().showCreateFailed();
                }
            }

            @Override
            public void onFinish() {
            }
        }));
    }
}
