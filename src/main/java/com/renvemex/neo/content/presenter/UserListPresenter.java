/*
 * Pages through a user's fans or follows and hands each page, with its metadata, to the attached
 * view. Both methods share one page counter. A refresh resets it to 1, and a load-more moves it
 * forward before the request. An error or failure moves it back while a view is attached. Because
 * the counter is shared, switching between fans and follows needs a refresh, or the new list
 * starts from the other list's page.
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

import java.util.List;

public class UserListPresenter extends BasePresenter<UserListView> {

    /**
     * Page of the latest request for whichever list was loaded last; starts at 1.
     */
    private int page = 1;


    public void loadFans(boolean refresh, String userId) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        // Here userId comes before page, the reverse of the feed request's argument order.
        addDisposable(MineRequest.getFans(userId, page, new RequestListener<List<UserBean>, BmyResponse<List<UserBean>>>() {
            @Override
            public void onSuccess(int code, List<UserBean> data, BmyResponse<List<UserBean>> rep) {
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().showUsers(data, rep.getMetadataBean());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean recovery = AppHelper.isRecoverableError(e);
                if (!isAttachView()) return;
                // From page 2, a load-more asks for 3 and a failure returns it to 2. After a
                // failure with no view attached, the counter stays forward, so the next load-more
                // asks for the page after it.
                page-=1;
                getBaseView().showUsersError(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast comes before the attach check; the view gets false and a null message.
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                page-=1;
                getBaseView().showUsersError(false, null);
            }
        }));
    }

    /**
     * Works like loadFans apart from the request, and moves the same page counter.
     */
    public void loadFollows(boolean refresh, String userId) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        addDisposable(MineRequest.getFollows(userId, page, new RequestListener<List<UserBean>, BmyResponse<List<UserBean>>>() {
            @Override
            public void onSuccess(int code, List<UserBean> data, BmyResponse<List<UserBean>> rep) {
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().showUsers(data, rep.getMetadataBean());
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
                page-=1;
                getBaseView().showUsersError(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                page-=1;
                getBaseView().showUsersError(false, null);
            }
        }));
    }
}
