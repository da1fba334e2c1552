/*
 * Keeps the app's single login state and runs deferred work once a user is logged in. The login
 * record is stored as Gson JSON in a shared-preferences file and cached in loginBean. A user
 * counts as logged in when the record's access token is non-empty. requireLoginWithCallback either
 * runs the callback at once, fetches user info first, or stores the callback and presenter and
 * opens WXLoginActivity; onLoginSuccess then saves the record and resumes the stored work. Only
 * one pending callback is held, so a second request made before completion replaces the first.
 */
package com.renvemex.neo.util;

import android.content.Context;
import android.text.TextUtils;

import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.event.NoOpAction;
import com.renvemex.neo.module.login.model.LoginBean;
import com.renvemex.neo.module.login.view.WXLoginActivity;
import com.google.gson.Gson;

public class LoginManager<P extends BasePresenter> {

    private SimpleListener callback = null;
    private P pendingPresenter = null;
    private LoginBean loginBean = null;

    /**
     * 需要登录 - presenter 从 BmyApp.getCurrentBaseActivity() 获取。
     * 如需指定 presenter，使用 getInstance().requireLoginWithCallback(presenter, context, listener)。
     *
     * @param context  上下文
     * @param callback 登录完成后的回调
     */
    public static void requireLogin(Context context, SimpleListener callback) {
        // The presenter is needed only so user info can be refreshed after login; with no current
        // BaseActivity it stays null and the callback runs without that step.
        BasePresenter presenter = null;
        if (BmyApp.getCurrentBaseActivity() != null) {
            presenter = BmyApp.getCurrentBaseActivity().getBasePresenter();
        }
        LoginManager.getInstance().requireLoginWithCallback(presenter, context, callback);
    }

    /**
     * 检查是否已登录，未登录则拉起登录页。
     *
     * @return true=已登录或无当前 Activity，false=未登录（已拉起登录页）
     */
    public static boolean ensureLoggedIn() {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null) {
            BasePresenter presenter = BmyApp.getCurrentBaseActivity().getBasePresenter();
            return LoginManager.getInstance().checkLoginAndPrompt(presenter, activity);
        }
        return true;
    }

    private boolean checkLoginAndPrompt(P presenter, Context context) {
        if (isLoggedIn()) {
            return true;
        }

        // Only the presenter is stored, not a callback, so onLoginSuccess will refresh user info
        // but has nothing further to resume.
        pendingPresenter = presenter;
        startWeChatLogin(context);
        return false;
    }

    /**
     * 登录成功后获取用户信息，完成后触发回调
     */
    private void fetchUserInfo(P presenter) {
        UserManager.getInstance().refreshUserInfo(presenter, new SuccessFailedListener() {
            @Override
            public void onSuccess() {
                // The stored callback runs at most once and is then cleared along with the
                // presenter; if none is stored, pendingPresenter is left as it was. onFailed keeps
                // both, so the callback stays pending until a later success, clearCallback, or a
                // new request replaces it.
                if (callback != null) {
                    callback.onResult();
                    callback = null;
                    pendingPresenter = null;
                }
            }

            @Override
            public void onFailed(boolean needRedirectView, String message) {
            }
        });
    }

    public static LoginManager getInstance() {
        return LoginManager.LoginManagerHolder.INSTANCE;
    }

    private static class LoginManagerHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance and its first
         * preference read are created lazily and once.
         */
        private static final LoginManager INSTANCE = new LoginManager();
    }

    private LoginManager() {
        loadLoginBean();
    }

    private LoginBean loadLoginBean() {
        // Only a successfully parsed record is cached, so while none is cached every call reads
        // the preference again. A JSON string that fails to parse is swallowed and treated as
        // logged out.
        if (loginBean == null) {
            String json = getPrefs().get("KEY_LOGIN_BEAN", "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            try {
                Gson gson = new Gson();
                loginBean = gson.fromJson(json, LoginBean.class);
            } catch (Exception ignored) {
            }
        }
        return loginBean;
    }

    private SharedPreferencesUtils getPrefs() {
        return SharedPreferencesUtils.newInstance("KEY_LOGIN_FILE");
    }

    private void startWeChatLogin(Context context) {
        WXLoginActivity.start(context);
    }

    // ---------- 公开 API ----------

    /**
     * 需要登录的操作入口
     *
     * @param callback 登录+用户信息获取完成后的回调
     */
    public void requireLoginWithCallback(P presenter, Context context, SimpleListener callback) {
        if (isLoggedIn()) {
            if (presenter == null) {
                // 无 presenter 时直接回调
                callback.onResult();
            } else if (UserManager.getInstance().getUser() == null) {
                // Logged in but the user object is not loaded yet, so the callback waits for
                // fetchUserInfo to succeed.
                pendingPresenter = presenter;
                this.callback = callback;
                fetchUserInfo(presenter);
            } else {
                callback.onResult();
            }
        } else {
            // The callback is not run here; it resumes only when onLoginSuccess is called after
            // the login page completes.
            pendingPresenter = presenter;
            this.callback = callback;
            startWeChatLogin(context);
        }
    }

    /**
     * 清理未完成的回调
     */
    public void clearCallback() {
        // Only the callback is dropped; pendingPresenter stays, so a later onLoginSuccess still
        // refreshes user info.
        callback = null;
    }

    /**
     * 退出登录
     */
    public void logout() {
        loginBean = null;
        // clear wipes the whole login preference file, not just the stored record.
        getPrefs().clear();
        UserManager.getInstance().logout();
    }

    /**
     * 获取用户 token
     */
    public String getAccessToken() {
        LoginBean bean = loadLoginBean();
        if (bean == null) {
            return "";
        }
        return bean.getAccess_token();
    }

    /**
     * 判断用户是否已经登录
     *
     * @return 是否登陆
     */
    public boolean isLoggedIn() {
        LoginBean bean = loadLoginBean();
        if (bean == null) {
            return false;
        }
        return !TextUtils.isEmpty(bean.getAccess_token());
    }

    /**
     * 微信登录成功，保存登录信息
     */
    public void onLoginSuccess(LoginBean loginBean) {
        // The in-memory copy is replaced first, so isLoggedIn and getAccessToken use this record
        // from now on without rereading preferences.
        this.loginBean = loginBean;
        Gson gson = new Gson();
        String json = gson.toJson(loginBean);

        getPrefs().save("KEY_LOGIN_BEAN", json);

        // 如果有关联的 Presenter，登录成功后继续获取用户信息
        if (pendingPresenter != null) {
            // With a presenter, the callback waits for user info; the branch below, with no
            // presenter, runs the callback at once and clears only the callback.
            fetchUserInfo(pendingPresenter);
        } else if (callback != null) {
            // 没有 Presenter 的调用方，直接触发回调
            this.callback.onResult();
            this.callback = null;
        }
    }

    /**
     * 退出登录，移除用户信息
     */
    public void logoutFully() {
        loginBean = null;
        getPrefs().clear();
        UserManager.getInstance().logout();
        // Beyond what logout does, this also clears saved diary drafts and fires NoOpAction.
        DiaryDraftManager.getInstance().clear2();

        NoOpAction.trigger();
    }
}
