/*
 * Pages through articles for the given paths and hands each page to an attached ArticleView.
 * loadArticles moves the shared page counter before sending the request: a refresh resets it to 1
 * and a load-more advances it by one. Both error callbacks put back the value it held before the
 * call. The request is tied to getRxLife(), and every view call is guarded by isAttachView().
 */
package com.renvemex.neo.article.presenter;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Home.model.HomeRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class ArticlePresenter extends BasePresenter<ArticleView> {

    /**
     * One-based page number of the most recent request, kept between calls; starts at 1.
     */
    private int page = 1;

    public void loadArticles(String[] paths, final boolean isRefresh) {
        // Snapshot used to undo the change on failure. For example, a load-more at page 3 requests
        // page 4, and a failure brings the counter back to 3; a failed refresh from page 3 also
        // returns it to 3 rather than leaving it at 1.
        final int previousPage = page;
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        HomeRequest.articles(getRxLife(), paths, page, new RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ArticleBean> list, BmyResponse<List<ArticleBean>> response) {

                if (isAttachView()) {
                    getBaseView().showArticles(list, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                // Computed before the attach check; it becomes the view's retry flag.
                boolean isReCoverError = AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    // Restores the counter so the next load-more asks for the same page again.
                    page = previousPage;
                    getBaseView().showLoadError(isReCoverError, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // The toast appears even with no view attached; the counter is restored only when
                // a view is attached.
                ToastUtils.showError(errMsg);
                if (isAttachView()) {
                    page = previousPage;
                    getBaseView().showLoadError(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
