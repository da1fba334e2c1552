/*
 * Runs three independent requests for content-item lists of a given ContentItemRealType, sending
 * its toString() value as the type. loadInitData fetches ContentItemListBean entries plus a page
 * title, and createContentItemList submits a list of item ids. loadContentItemIds reads an
 * existing list by request id and flattens it into ids. The presenter keeps no state between
 * calls, so they can be made in any order. Each call reports to ContentItemListView only while a
 * view is attached, through its own success and error methods.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemDetailRequest;
import com.renvemex.neo.module.ContentItem.model.ContentItemListAllBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentItemPresenter extends BasePresenter<ContentItemListView> {

    public void loadInitData(final ContentItemRealType realType) {
        addDisposable(ContentItemDetailRequest.contentItemListCreateInit(realType.toString(), new RequestListener<List<ContentItemListBean>, BmyResponse<List<ContentItemListBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ContentItemListBean> list, BmyResponse<List<ContentItemListBean>> response) {
                // A null list reaches no view method; a non-empty response message is toasted
                // instead.
                if (list != null) {
                    if (isAttachView()) {
                        // The cast assumes the value stored under "pageTitle" in the response
                        // metadata is a String.
                        String pageTitle = (String) response.getMetadata().get("pageTitle");
                        getBaseView().showInitData(list, pageTitle);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean isReCoverError = AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    getBaseView().onInitError(isReCoverError, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // Unlike onError, the toast here is shown only while a view is attached, and
                // errMsg is passed to the view unchanged.
                if (isAttachView()) {
                    getBaseView().onInitError(false, errMsg);
                    ToastUtils.showError(errMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    public void createContentItemList(ContentItemRealType realType, List<String> itemIds) {
        addDisposable(ContentItemDetailRequest.contentItemListCreate(itemIds, realType.toString(), new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean baseBean, BmyResponse<BaseBean> response) {
                // The returned BaseBean is ignored; the view is only told that creation succeeded.
                if (isAttachView()) {
                    getBaseView().onCreateSuccess();
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                // The recoverability result is not used here: both failure paths end in
                // onCreateFailed plus an error toast, with no retry flag.
                AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    getBaseView().onCreateFailed();
                    ToastUtils.showError(e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                if (isAttachView()) {
                    getBaseView().onCreateFailed();
                    ToastUtils.showError(errMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    public void loadContentItemIds(ContentItemRealType realType, String requestId) {
        addDisposable(ContentItemDetailRequest.contentItemListDetail(requestId, realType.toString(), new RequestListener<ContentItemListAllBean, BmyResponse<ContentItemListAllBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, ContentItemListAllBean contentItemListAllBean, BmyResponse<ContentItemListAllBean> response) {
                if (contentItemListAllBean != null) {
                    if (isAttachView()) {
                        // Ids are collected group by group in order, keeping duplicates.
                        List<String> itemIds = new ArrayList<>();
                        // A null getData() is treated as an empty list.
                        List<ContentItemListBean> list = contentItemListAllBean.getData();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        for (ContentItemListBean contentItemListBean : list) {
                            // Groups whose items isListEmpty reports as empty are skipped. For
                            // example, groups holding [a, b], [] and [c] yield ids [a, b, c].
                            if (!ArrayAndListUtils.isListEmpty(contentItemListBean.getItems())) {
                                for (ContentItemBean contentItemBean : contentItemListBean.getItems()) {
                                    itemIds.add(contentItemBean.getId());
                                }
                            }
                        }

                        getBaseView().showItemIds(itemIds);
                    }
                } else {
                    // No view call on a null bean; only a non-empty message is toasted.
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean isReCoverError = AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    getBaseView().onDetailError(isReCoverError, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                if (isAttachView()) {
                    // The error goes to the view and the toast only while attached.
                    getBaseView().onDetailError(false, errMsg);
                    ToastUtils.showError(errMsg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
