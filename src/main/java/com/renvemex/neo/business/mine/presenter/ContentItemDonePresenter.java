/*
 * Loads one user's done content items page by page and hands them to ContentItemDoneView.
 * loadContentItems moves the page counter first and then requests that page. Success passes the
 * list and its metadata to the view, and a failure or error steps the counter back so the same
 * page is requested again next time.
 */
package com.renvemex.neo.business.mine.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Mine.model.MineRequest;

import java.util.List;

/**
 * Pages through the content items of one type that a user has marked done, 10 a page.
 */
public class ContentItemDonePresenter extends BasePresenter<ContentItemDoneView> {

    /**
     * 1-based page of the latest request; a reload starts over, and a failed page is asked for
     * again next time.
     */
    private int page = 1;

    /**
     * type is "Book", "Movie" or "Shop".
     */
    public void loadContentItems(String userId, String type, boolean isReload) {
        // A reload resets to 1; otherwise page moves on before the request, e.g. from 2 to 3 for
        // the next batch.
        if (isReload) {
            page = 1;
        } else {
            page++;
        }
        MineRequest.contentItemDoneList(getRxLife(), userId, type, page, new RequestListener<List<ContentItemBean>, BmyResponse<List<ContentItemBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ContentItemBean> list, BmyResponse<List<ContentItemBean>> response) {
                // A null list only toasts the server message, if there is one.
                if (list == null) {
                    // The view gets no callback in this case.
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else if (isAttachView()) {
                    getBaseView().onDataLoaded(list, response.getMetadataBean());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The server message is toasted here whether or not a view is attached, which is
                // why onLoadFailed receives false for toastMsg.
                ToastUtils.showFailure(msg);
                if (isAttachView()) {
                    // Stepping back means that after page 3 fails, the next load asks for 3 again
                    // rather than 4.
                    page--;
                    getBaseView().onLoadFailed(false, msg);
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                // No toast is shown here; the isRecoverable flag, passed as toastMsg, leaves that
                // choice to the view.
                boolean isRecoverable = AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    page--;
                    getBaseView().onLoadFailed(isRecoverable, e.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
