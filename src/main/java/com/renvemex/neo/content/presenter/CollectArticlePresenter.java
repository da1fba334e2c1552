/*
 * Loads the user's collected articles one page at a time and shows them through ArticleView.
 * loadArticleCollects first moves the page counter, back to 1 on refresh and up by one otherwise.
 * It then requests the "Article" collects and unwraps each CollectBean into its ArticleBean before
 * calling showArticles. Both error paths step the counter back by one while a view is attached, so
 * the next load-more asks for that page again.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.article.presenter.ArticleView;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Mine.model.CollectBean;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectArticlePresenter extends BasePresenter<ArticleView> {

    private int page = 1;

    public void loadArticleCollects(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        addDisposable(MineRequest.collects("Article", page, new RequestListener<List<CollectBean>, BmyResponse<List<CollectBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<CollectBean> list, BmyResponse<List<CollectBean>> response) {
                // A null list reaches no view method: only a non-empty response message is
                // toasted, and the counter keeps its advanced value.
                if (list != null) {
                    if (isAttachView()) {

                        // Collects with no article are dropped, so a page of 10 collects with 2
                        // null articles shows 8 items, while the metadata still describes the
                        // whole page.
                        List<ArticleBean> articleBeans = new ArrayList<>();
                        for (CollectBean bean : list) {
                            if (bean.getArticle() != null) {
                                articleBeans.add(bean.getArticle());
                            }
                        }

                        getBaseView().showArticles(articleBeans, response.getMetadataBean());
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
                    // Undoes the move made before the request. A failed load-more from page 2 to 3
                    // returns the counter to 2; a failed refresh leaves it at 0, so the next
                    // load-more asks for page 1.
                    page--;
                    getBaseView().showLoadError(isReCoverError, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // The toast appears even when detached; the view itself gets no message, only a
                // non-retry flag.
                ToastUtils.showError(errMsg);
                if (isAttachView()) {
                    page--;
                    getBaseView().showLoadError(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
