/*
 * Runs the credentials through LoginRequest and maps the listener outcomes to one of two view
 * calls. The disposable goes to addDisposable, and every view call is guarded by isAttachView. An
 * answer that arrives after the view detached still stores the login but touches no view.
 */
package com.renvemex.neo.login.mvp;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.login.model.LoginBean;
import com.renvemex.neo.module.login.model.LoginRequest;
import com.renvemex.neo.util.LoginManager;

/**
 * Logs in with a phone number and password. A login bean is handed to LoginManager, which stores it
 * and runs the pending login callback; then the view hears of the success. Anything else is a
 * failure.
 */
public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {

    public void login(String phone, String password) {
        addDisposable(LoginRequest.login(phone, password, new RequestListener<LoginBean, BmyResponse<LoginBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, LoginBean loginBean, BmyResponse<LoginBean> response) {
                // Status 200 without a login bean is still a failure, shown with the server's
                // message.
                if (loginBean == null) {
                    ToastUtils.showFailure(response.getMsg());
                    if (isAttachView()) {
                        getBaseView().onLoginFailed();
                    }
                    return;
                }
                // Handed over before, and regardless of, the view check, so the login is kept even
                // when the screen is gone.
                LoginManager.getInstance().onLoginSuccess(loginBean);
                if (isAttachView()) {
                    getBaseView().onLoginSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showFailure(msg);
                if (isAttachView()) {
                    getBaseView().onLoginFailed();
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                // Request errors show no toast here, unlike status failures.
                if (isAttachView()) {
                    getBaseView().onLoginFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
