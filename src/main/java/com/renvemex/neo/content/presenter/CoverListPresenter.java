/*
 * Fetches the list of cover resources and hands it to the attached view. A null payload only
 * toasts any non-empty server message, and a business failure toasts its message.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class CoverListPresenter extends BasePresenter<CoverListView> {

    public void loadCovers() {
        addDisposable(MineRequest.getCoverList(new RequestListener<List<ResourceBean>, BmyResponse<List<ResourceBean>>>() {
            @Override
            public void onSuccess(int code, List<ResourceBean> data, BmyResponse<List<ResourceBean>> rep) {
                // Success needs a non-null payload; otherwise the view hears nothing.
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().showCovers(data);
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
                // Here the attach check comes before the toast, so a screen with no view attached
                // gets no error toast.
                if (!isAttachView()) return;
                ToastUtils.showErrorToast(msg);
            }
        }));
    }
}
