/*
 * Sends a delete request for one child record by id and reports success or failure to the attached
 * view.
 */
package com.renvemex.neo.content.presenter;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

public class MineDeletePresenter extends BasePresenter<MineDeleteView> {

    public void deleteChild(String childId) {
        MineRequest.deleteChild(childId, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onSuccess(int code, BaseBean data, BmyResponse<BaseBean> rep) {
                // The payload is not checked for null here, so any success callback counts as a
                // finished deletion.
                if (!isAttachView()) return;
                getBaseView().onChildDeleted();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ExceptionHandle e) {
                // Recoverability is worked out before the attach check and sent with the error
                // message.
                boolean recovery = AppHelper.isRecoverableError(e);
                if (!isAttachView()) return;
                getBaseView().onChildDeleteFailed(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // A business failure toasts even with no view attached, then is reported as not
                // recoverable.
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                getBaseView().onChildDeleteFailed(false, msg);
            }
        });
    }
}
