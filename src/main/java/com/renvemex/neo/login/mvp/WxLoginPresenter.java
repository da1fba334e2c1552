/*
 * Sends the authorisation values through LoginRequest and maps the listener outcomes to one of two
 * view calls, the same way as the phone login. The disposable goes to addDisposable, and each view
 * call is guarded by isAttachView. A late answer still stores the login but reaches no detached
 * view.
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
 * Logs in with the account that the WeChat authorisation returned. A login bean is handed to LoginManager, which stores it
 * and runs the pending login callback; then the view hears of the success. Anything else is a
 * failure.
 */
public class WxLoginPresenter extends BasePresenter<WxLoginView> {

    /**
     * The account event carries no gender, so 0 (unknown, as WeChat counts it) is sent.
     */
    public void login(String weChatId, String unionid, String nickname, String headImgUrl, String country) {
        addDisposable(LoginRequest.login(weChatId, unionid, nickname, headImgUrl, country, 0, new RequestListener<LoginBean, BmyResponse<LoginBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, LoginBean loginBean, BmyResponse<LoginBean> response) {
                // A status-200 answer without a login bean counts as a failure and shows the
                // server's message.
                if (loginBean == null) {
                    ToastUtils.showFailure(response.getMsg());
                    if (isAttachView()) {
                        getBaseView().onLoginFailed();
                    }
                    return;
                }
                // Stored before, and regardless of, the view check, so the login survives a closed
                // screen.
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
                // A failed request shows no toast, only the view call.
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
