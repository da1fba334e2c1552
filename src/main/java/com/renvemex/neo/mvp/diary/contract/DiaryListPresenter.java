/*
 * Both public loaders step the shared page through nextPage and then send their request with a
 * fresh DiaryPageListener. That listener forwards a page to DiaryListView or reports a failure
 * through onLoadFinished. A failed page moves the cursor back one, so the next non-reload call
 * repeats it. Calling both loaders on one presenter would push a single cursor through both lists.
 */
package com.renvemex.neo.mvp.diary.contract;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryRequest;

import java.util.List;

/**
 * Pages through the diaries of followed users or through a diary search, 10 a page. One page
 * cursor serves both, since a screen shows only one of the lists.
 */
public class DiaryListPresenter extends BasePresenter<DiaryListView> {

    /**
     * 1-based page of the latest request; a reload starts over, and a failed page is asked for
     * again next time.
     */
    private int page = 1;

    /**
     * refreshedAt, when given, is sent with the request as the time the list was last refreshed.
     */
    public void loadFollowDiaries(boolean isReload, Integer refreshedAt) {
        // nextPage has to run first, because the request takes page when it is built.
        nextPage(isReload);
        addDisposable(DiaryRequest.followDiaries(page, 10, refreshedAt, new DiaryPageListener()));
    }

    public void searchDiaries(boolean isReload, String keyword) {
        nextPage(isReload);
        addDisposable(DiaryRequest.searchDiaries(keyword, page, 10, new DiaryPageListener()));
    }

    /**
     * Worked example: a reload sets 1 and each later call adds one, giving 1, 2, 3; a failure on 3
     * then sets the cursor back to 2.
     */
    private void nextPage(boolean isReload) {
        if (isReload) {
            page = 1;
        } else {
            page++;
        }
    }

    private class DiaryPageListener implements RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int code, List<DiaryBean> list, BmyResponse<List<DiaryBean>> response) {
            // A null list only toasts the server message, if there is one.
            if (list == null) {
                // This path neither calls the view nor rolls back page, so the next call moves on
                // to the following page.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showMessage(response.getMsg());
                }
            } else if (isAttachView()) {
                getBaseView().onDataLoaded(list, response.getMetadataBean(), response.getMsg());
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            ToastUtils.showFailure(msg);
            if (isAttachView()) {
                page--;
                getBaseView().onLoadFinished(false, msg);
            }
        }

        @Override
        public void onError(ExceptionHandle e) {
            // The recoverable flag becomes the view's isErrorWhenLoad; onFailed always passes
            // false.
            boolean isRecoverable = AppHelper.isRecoverableError(e);
            if (isAttachView()) {
                page--;
                getBaseView().onLoadFinished(isRecoverable, e.getMsg());
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
