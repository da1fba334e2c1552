/*
 * Sends create and update requests for a child record and reports the outcome to the attached
 * view. Both methods follow the same path. A non-null payload means success, and a null payload
 * only toasts any server message. An error forwards its recoverability and message. A business
 * failure toasts its message and forwards it as not recoverable.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

public class MineChildPresenter extends BasePresenter<MineChildView> {

    /**
     * age is a boxed Integer, so it can be null; it is passed through unchanged, along with name,
     * sex, key and relevantTag.
     */
    public void createChild(String token, String name, int sex, Integer age, String key, String relevantTag) {
        MineRequest.createChild(token, name, sex, age, key, relevantTag, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onSuccess(int code, BaseBean data, BmyResponse<BaseBean> rep) {
                // With a null payload, only the server message is toasted, and the view gets
                // neither a success nor a failure callback.
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().onChildCreated();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ExceptionHandle e) {
                // Recoverability is worked out before the attach check and sent with the error's
                // message.
                boolean recovery = AppHelper.isRecoverableError(e);
                if (!isAttachView()) return;
                getBaseView().onChildCreateFailed(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast comes before the attach check, so it appears even when no view is
                // attached.
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                getBaseView().onChildCreateFailed(false, msg);
            }
        });
    }

    /**
     * Follows the same flow as createChild, with childId naming the record to change and results
     * going to the update callbacks.
     */
    public void updateChild(String token, String childId, String name, int sex, Integer age, String key, String relevantTag) {
        MineRequest.updateChild(token, childId, name, sex, age, key, relevantTag, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onSuccess(int code, BaseBean data, BmyResponse<BaseBean> rep) {
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().onChildUpdated();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean recovery = AppHelper.isRecoverableError(e);
                if (!isAttachView()) return;
                getBaseView().onChildUpdateFailed(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                getBaseView().onChildUpdateFailed(false, msg);
            }
        });
    }
}
