/*
 * Loads pages of article search results for a keyword and hands them to an attached ArticleView.
 * The page counter is advanced before each request and rolled back when the request errors or
 * fails, so the next load retries the same page. A successful response with no list only shows the
 * response message.
 */
package com.renvemex.neo.search;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Search.model.SearchRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class ArticleSearchPresenter extends BasePresenter<ArticleView> {
    /**
     * Next page to request; it starts at 1 and is shared by every call.
     */
    private int page = 1;

    public void loadArticles(boolean isRefresh, String keyword) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        // Requests 10 articles per page, and the returned disposable is handed to addDisposable.
        addDisposable(SearchRequest.searchArticles(page, 10, keyword, new RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ArticleBean> list, BmyResponse<List<ArticleBean>> response) {
                if (list == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else if (isAttachView()) {
                    getBaseView().showArticles(list, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle exception) {
                boolean isRecoverableError = AppHelper.isRecoverableError(exception);
                // The rollback happens only while the view is attached, so a detached view leaves
                // page advanced.
                if (isAttachView()) {
                    // roll back the page that failed to load
                    page -= 1;
                    getBaseView().showError(isRecoverableError, exception.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure message is toasted here, so showError receives no message.
                ToastUtils.showFailure(msg);
                if (isAttachView()) {
                    page -= 1;
                    getBaseView().showError(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

}
