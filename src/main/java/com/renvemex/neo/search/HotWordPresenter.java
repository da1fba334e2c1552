/*
 * Fetches the hot search words once per loadHotWords call and passes them to an attached
 * HotWordView. Unlike the article presenter it keeps no state, so repeated calls simply issue new
 * requests. A success with no body only toasts a non-empty message, while errors and failures go
 * to showHotWordsError.
 */
package com.renvemex.neo.search;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Search.model.HotWordBean;
import com.renvemex.neo.module.Search.model.SearchRequest;
import com.renvemex.basic.utils.ToastUtils;

public class HotWordPresenter extends BasePresenter<HotWordView> {

    public void loadHotWords() {
        addDisposable(SearchRequest.getHotWords(new RequestListener<HotWordBean, BmyResponse<HotWordBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, HotWordBean hotWordBean, BmyResponse<HotWordBean> response) {
                // A null body skips the view entirely; only a non-empty message reaches the user,
                // as a toast.
                if (hotWordBean == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else if(isAttachView()){
                    getBaseView().showHotWords(hotWordBean);
                }
            }

            @Override
            public void onError(ExceptionHandle exception) {
                boolean isRecoverableError = AppHelper.isRecoverableError(exception);
                if (isAttachView()) {
                    getBaseView().showHotWordsError(isRecoverableError, exception.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures toast the message and also pass it to the view, always as not
                // recoverable.
                ToastUtils.showFailure(msg);
                if (isAttachView()) {
                    getBaseView().showHotWordsError(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
