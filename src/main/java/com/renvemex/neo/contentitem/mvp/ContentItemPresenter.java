/*
 * Loads one content item by id and hands the result to an attached ContentItemView. The request's
 * subscription is registered with addDisposable, which ties it to the presenter's disposal. Server
 * failures are toasted and reported to the view as non-recoverable with a null message, while
 * transport errors carry AppHelper's recoverability flag and the handler's message.
 */
package com.renvemex.neo.contentitem.mvp;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemDetailRequest;
import com.renvemex.basic.utils.ToastUtils;

public class ContentItemPresenter extends BasePresenter<ContentItemView> {
    
    public void loadContentItem(String contentItemId) {
        addDisposable(ContentItemDetailRequest.contentItemDetail(contentItemId, new RequestListener<ContentItemBean, BmyResponse<ContentItemBean>>() {
            @Override
            public void onStart() {
            
            }
        
            @Override
            public void onSuccess(int code, ContentItemBean data, BmyResponse<ContentItemBean> response) {
                if (isAttachView()) {
                    getBaseView().showContentItem(data);
                }
            }
        
            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showFailure(error);
                if (isAttachView()) {
                    // The error text goes only to the toast; the view is passed null.
                    getBaseView().showError(false, null);
                }
            }
        
            @Override
            public void onError(ExceptionHandle handle) {
                // No toast here; the message reaches the user only via showError.
                boolean isRecoverableError = AppHelper.isRecoverableError(handle);
                if (isAttachView()) {
                    getBaseView().showError(isRecoverableError, handle.getMsg());
                }
            }
        
            @Override
            public void onFinish() {
            
            }
        }));
    }
}
