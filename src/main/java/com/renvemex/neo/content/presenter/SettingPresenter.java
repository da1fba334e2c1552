/*
 * Reads and writes a user's notification settings. loadSetting fetches the settings and hands them
 * to the attached view, or reports an error with its recoverability. saveSetting turns five
 * boolean switches into string codes, nests them under a notification key and sends them.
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
import com.renvemex.neo.module.Mine.model.SettingBean;
import com.renvemex.basic.utils.ToastUtils;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter<SettingView> {
    public void loadSetting(String userId) {
        addDisposable(MineRequest.getUserSetting(userId, new RequestListener<SettingBean, BmyResponse<SettingBean>>() {
            @Override
            public void onSuccess(int code, SettingBean data, BmyResponse<SettingBean> rep) {
                // A null payload toasts any non-empty server message and skips the view.
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().showSetting(data);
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
                getBaseView().showSettingError(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast comes before the attach check. The view gets false and a null message,
                // so the text appears only in the toast.
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                getBaseView().showSettingError(false, null);
            }
        }));
    }


    /**
     * Each flag maps to "20" when true and "10" when false; the recommend line writes the same
     * mapping with the condition turned around. For example, like=true and comment=false give
     * likeStatus "20" and commentStatus "10".
     */
    public void saveSetting(String userId, boolean like, boolean comment, boolean follow, boolean product, boolean recommend) {
        HashMap<String, Object> params = new HashMap<>();

        HashMap<String, Object> noti = new HashMap<>();
        noti.put("likeStatus", like ? "20" : "10");
        noti.put("commentStatus", comment ? "20" : "10");
        noti.put("followStatus", follow ? "20" : "10");
        noti.put("newProductStatus", product ? "20" : "10");
        noti.put("recommendStatus", !recommend ? "10" :"20");

        // The codes sit one level down, as the value of the notification key, not at the top level
        // of the request body.
        params.put("notification", noti);

        addDisposable(MineRequest.setUserSetting(userId, params, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onSuccess(int code, BaseBean data, BmyResponse<BaseBean> rep) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ExceptionHandle e) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }));
    }
}
