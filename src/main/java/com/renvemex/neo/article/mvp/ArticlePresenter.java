/*
 * Fetches one article by id through ArticleDetailRequest and routes the asynchronous outcome to an
 * attached ArticleView. Each callback checks isAttachView() before touching the view, so results
 * that arrive after the view detaches reach at most a toast. Server failures are toasted and
 * reported as non-recoverable, while transport errors are classified by
 * AppHelper.isRecoverableError.
 */
package com.renvemex.neo.article.mvp;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.model.ArticleDetailRequest;
import com.renvemex.basic.utils.ToastUtils;

public class ArticlePresenter extends BasePresenter<ArticleView> {
    
    public void loadArticle(String articleId) {
        ArticleDetailRequest.articleDetail(articleId, new RequestListener<ArticleBean, BmyResponse<ArticleBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, ArticleBean data, BmyResponse<ArticleBean> response) {
                // A success without data is not passed to the view; the server message is toasted
                // only when it is non-empty.
                if (data == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else if (isAttachView()) {
                    getBaseView().showArticle(data);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showFailure(error);
                if (isAttachView()) {
                    getBaseView().showError(false, error);
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                // Unlike onFailed, no toast is shown here; the message reaches the user only
                // through showError.
                boolean isRecoverableError = AppHelper.isRecoverableError(handle);
                if (isAttachView()) {
                    getBaseView().showError(isRecoverableError, handle.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
