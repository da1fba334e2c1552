/*
 * Pages through the user's messages and shows each page through UserMessageView. loadMessages
 * resets the counter to 1 when showLoading is true and advances it by one otherwise, then sends
 * the request tied to getRxLife(). Both error paths step the counter back by one, but only while a
 * view is attached. onError passes a retry flag and message to the view; onFailed toasts its text
 * and sends neither.
 */
package com.renvemex.neo.contract;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Message.model.MessageRequest;
import com.renvemex.neo.module.Message.model.UserMessageBean;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class UserMessagePresenter extends BasePresenter<UserMessageView> {

    /**
     * One-based page of the last request, kept between calls; starts at 1.
     */
    private int page = 1;

    public void loadMessages(final boolean showLoading) {
        if (showLoading) {
            page = 1;
        } else {
            page += 1;
        }

        MessageRequest.getMessages(getRxLife(), page, new RequestListener<List<UserMessageBean>, BmyResponse<List<UserMessageBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<UserMessageBean> list, BmyResponse<List<UserMessageBean>> response) {

                // A null list reaches no view method; only a non-empty response message is
                // toasted, and the advanced page is kept.
                if (list != null) {
                    if (isAttachView()) {
                        getBaseView().showUserMessages(list, response.getMetadataBean());
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean isReCoverError = AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    // A failed load-more from page 5 to 6 returns the counter to 5; after a failed
                    // first load it becomes 0, so the next load-more asks for page 1.
                    page--;
                    getBaseView().showLoadError(isReCoverError, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // Toasted even when detached; the view receives a non-retry flag and no message.
                ToastUtils.showError(errMsg);
                if (isAttachView()) {
                    page--;
                    getBaseView().showLoadError(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
