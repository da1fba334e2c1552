/*
 * The two outcomes a phone login screen hears from PhoneLoginPresenter, one per answer.
 */
package com.renvemex.neo.login.mvp;

import com.renvemex.neo.base.BaseView;

public interface PhoneLoginView extends BaseView {
    /**
     * The login was saved through LoginManager.
     */
    void onLoginSuccess();

    void onLoginFailed();
}
