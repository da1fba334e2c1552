/*
 * Loads the user's collects of a caller-chosen type page by page and shows them through
 * ContentItemView. loadContentCollects resets the counter to 1 on refresh or advances it
 * otherwise, then requests that page for the given type. On success it unwraps each CollectBean
 * into its ContentItemBean and passes the result to showItems. Both error paths step the counter
 * back by one while a view is attached.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Mine.model.CollectBean;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectContentPresenter extends BasePresenter<ContentItemView> {

    private int page = 1;

    public void loadContentCollects(String type, final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        addDisposable(MineRequest.collects(type, page, new RequestListener<List<CollectBean>, BmyResponse<List<CollectBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<CollectBean> list, BmyResponse<List<CollectBean>> response) {
                // A null list sends nothing to the view; only a non-empty response message is
                // toasted, and the advanced page is kept.
                if (list != null) {
                    if (isAttachView()) {

                        // Collects whose getContentItem() is null are skipped, so the list shown
                        // can be shorter than the page described by the metadata.
                        List<ContentItemBean> itemLists = new ArrayList<>();
                        for (CollectBean bean : list) {
                            if (bean.getContentItem() != null) {
                                itemLists.add(bean.getContentItem());
                            }
                        }

                        getBaseView().showItems(itemLists, response.getMetadataBean());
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
                    // For example, a failed load-more from page 4 to 5 returns the counter to 4;
                    // after a failed refresh it is 0, and the next load-more asks for page 1.
                    page--;
                    getBaseView().showError(isReCoverError, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // Toasted whether or not a view is attached; showError then gets a non-retry flag
                // and no message.
                ToastUtils.showError(errMsg);
                if (isAttachView()) {
                    page--;
                    getBaseView().showError(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
