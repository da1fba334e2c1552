/*
 * Pages through notifications and shows each page through NotificationView. loadNotifications
 * resets the counter to 1 when showLoading is true and advances it otherwise. On either failure it
 * steps the counter back only for a load-more, whether or not a view is attached. The view's
 * failure callback carries no details; only onFailed shows its text, as a toast.
 */
package com.renvemex.neo.contract;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Message.model.MessageRequest;
import com.renvemex.neo.module.Message.model.NotificationDateBean;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class NotificationPresenter extends BasePresenter<NotificationView> {

    /**
     * One-based page of the last request; starts at 1.
     */
    private int page = 1;

    public void loadNotifications(final boolean showLoading) {
        if (showLoading) {
            page = 1;
        } else {
            page += 1;
        }

        addDisposable(MessageRequest.getNotifications(page, new RequestListener<List<NotificationDateBean>, BmyResponse<List<NotificationDateBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<NotificationDateBean> list, BmyResponse<List<NotificationDateBean>> response) {
                // A null list reaches no view method; only a non-empty response message is
                // toasted.
                if (list != null) {
                    if (isAttachView()) {
                        getBaseView().showNotifications(list, response.getMetadataBean());
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle exceptionHandle) {
                // Decided by showLoading rather than attachment. A failed first load keeps the
                // counter at 1, and a failed load-more from 2 to 3 brings it back to 2 even after
                // the view has gone. onError shows no toast.
                if (!showLoading) {
                    page -= 1;
                }
                if (isAttachView()) {
                    getBaseView().onNotificationsFailed();
                }
            }

            @Override
            public void onFailed(int code, String errMessage) {
                if (!showLoading) {
                    page -= 1;
                }
                // The toast is shown even when no view is attached.
                ToastUtils.showError(errMessage);
                if (isAttachView()) {
                    getBaseView().onNotificationsFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
