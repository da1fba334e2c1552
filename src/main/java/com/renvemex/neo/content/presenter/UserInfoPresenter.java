/*
 * Loads one user's profile by id and hands it to the attached view, or reports an error together
 * with whether it is recoverable.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public void loadUserInfo(String userId) {
        addDisposable(MineRequest.userInfo(userId, new RequestListener<UserBean, BmyResponse<UserBean>>() {
            @Override
            public void onSuccess(int code, UserBean data, BmyResponse<UserBean> rep) {
                // A null payload only toasts the server message when it is non-empty; the view
                // gets no callback.
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().showUserInfo(data);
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
                getBaseView().showUserInfoError(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast shows even with no view attached. The view gets false and a null
                // message, so the text appears only in the toast.
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                getBaseView().showUserInfoError(false, null);
            }
        }));
    }
}
