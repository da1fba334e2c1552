/*
 * Keeps the current user both in memory and as Gson JSON under "KEY_USER_BEAN" in the
 * "KEY_USER_FILE" preferences, and reloads it from disk on first read. fetchUserInfo asks the
 * server for user data. On success it stores the user, fires NoOpActionW.trigger() and completes
 * the listener saved in pendingListener. updateUserInfo posts changes and then either refetches or
 * reports success at once. The single instance is created lazily through a holder class.
 */
package com.renvemex.neo.util;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.PublicRequest;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserManager {

    /**
     * The JVM initializes the holder class, and so builds the instance, once on the first
     * getInstance call, with class-initialization locking.
     */
    private static class SingletonHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private UserManager(){ }

    /**
     * Holds one listener: a second fetchUserInfo before the first returns replaces it, and the
     * first success completes the last one stored. Failure paths use the listener captured by
     * their own call and leave this field set.
     */
    private SuccessFailedListener pendingListener = null;
    private UserBean cachedUser = null;



    private SharedPreferencesUtils getPrefs() {
        return SharedPreferencesUtils.newInstance("KEY_USER_FILE");
    }

    /**
     * Returns false when logged out, when no user is stored or when the stored id is empty.
     * Otherwise it uses equals, so a null userId gives false.
     */
    public static boolean isSelf(String userId){
        boolean isLogin =  LoginManager.getInstance().isLoggedIn();
        UserBean user = UserManager.getInstance().getUser();
        if (isLogin && user != null && !TextUtils.isEmpty(user.getId())) {
            if (user.getId().equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private void cacheUser(UserBean userBean) {
        cachedUser = userBean;

        Gson gson = new Gson();
        String json = gson.toJson(userBean);
        getPrefs().save("KEY_USER_BEAN", json);

        NoOpActionW.trigger();

        if (pendingListener != null) {
            pendingListener.onSuccess();
            // Cleared after firing, so each pending listener is completed at most once.
            pendingListener = null;
        }
    }

    public void logout() {
        cachedUser = null;

        // Clears every key in this preferences file, not only the user entry.
        getPrefs().clear();
    }

    public <P extends BasePresenter> void refreshUserInfo(P presenter, SuccessFailedListener listener) {
        fetchDefaultUserInfo(presenter, listener);
    }

    public <P extends BasePresenter> void fetchUserInfo(P presenter, List<String> children, SuccessFailedListener listener) {
        // A null presenter returns without calling the listener or changing pendingListener.
        if (presenter == null) return;

        pendingListener = listener;

        presenter.addDisposable(PublicRequest.fetchUserInfo(children, new RequestListener<UserBean, BmyResponse<UserBean>>() {
            @Override
            public void onSuccess(int code, UserBean data, BmyResponse<UserBean> response) {
                cacheUser(data);
            }

            @Override
            public void onError(ExceptionHandle e) {
                if (listener != null) {
                    LogUtils.e("===================fetchUserInfo", e.getMsg());

                    boolean shouldRetry = AppHelper.isRecoverableError(e);
                    // Network errors report whether a retry makes sense, while server-reported
                    // failures below always pass false.
                    listener.onFailed(shouldRetry, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null) {
                    LogUtils.e("===================fetchUserInfo", msg);

                    listener.onFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        }));
    }

    public <P extends BasePresenter> void fetchDefaultUserInfo(P presenter, SuccessFailedListener listener) {
        List<String> params = new ArrayList<>();
        // The default request asks for the "matrixInfo" part of the user data.
        params.add("matrixInfo");
        fetchUserInfo(presenter, params, listener);
    }

    public List<ChildBean> getChildren() {
        UserBean user = getUser();
        // Null when no user is stored; otherwise whatever list the user holds, which may itself be
        // null.
        if (user == null) return null;

        return user.getChildren();
    }

    public UserBean getUser() {
        if (cachedUser != null) return cachedUser;

        String json = getPrefs().get("KEY_USER_BEAN", "");
        // A missing or empty entry means no user.
        if (TextUtils.isEmpty(json)) return null;

        try {
            Gson gson = new Gson();
            UserBean userBean = gson.fromJson(json, UserBean.class);
            cachedUser = userBean;
            return cachedUser;
        } catch (Exception ignored) { return null; }
    }

    public boolean hasChildren() {
        return !ArrayAndListUtils.isListEmpty(getChildren());
    }

    public void saveUserLocally(UserBean userBean) {
        // Stores like cacheUser but fires no event and completes no pending listener.
        cachedUser = userBean;

        Gson gson = new Gson();
        String json = gson.toJson(userBean);
        getPrefs().save("KEY_USER_BEAN", json);
    }

    public <P extends BasePresenter> void updateUserInfo(HashMap<String, Object> map, P presenter, final boolean shouldRefresh, final SuccessFailedListener listener) {
        presenter.addDisposable(PublicRequest.updateUserInfo(map, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onSuccess(int code, BaseBean data, BmyResponse<BaseBean> response) {
                // When refreshing, the same listener is passed on, so it hears success only after
                // the refetch succeeds.
                if (shouldRefresh) {
                    refreshUserInfo(presenter, listener);
                } else {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                if (listener != null) {
                    boolean shouldRetry = AppHelper.isRecoverableError(e);
                    listener.onFailed(shouldRetry, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null) {
                    // The toast is shown only when a listener was given.
                    ToastUtils.show(msg);
                    listener.onFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        }));
    }
}
