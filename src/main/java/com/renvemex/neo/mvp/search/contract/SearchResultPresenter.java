package com.renvemex.neo.mvp.search.contract;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Search.model.SearchRequest;

import java.util.List;

/**
 * Searches articles by keyword, 10 a page. The search screen's other result types go through
 * ApiRequests with this presenter.
 */
public class SearchResultPresenter extends BasePresenter<SearchResultView> {

    /**
     * 1-based page of the latest request; a reload starts over, and a failed page is asked for
     * again next time.
     */
    private int page = 1;

    public void searchArticles(boolean isReload, String keyword) {
        if (isReload) {
            page = 1;
        } else {
            page++;
        }
        addDisposable(SearchRequest.searchArticles(page, 10, keyword, new RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ArticleBean> list, BmyResponse<List<ArticleBean>> response) {
                // A null list only toasts the server message, if there is one.
                if (list == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else if (isAttachView()) {
                    getBaseView().onArticlesLoaded(list, response.getMetadataBean());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showFailure(msg);
                if (isAttachView()) {
                    page--;
                    getBaseView().onLoadError(false, msg);
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean isRecoverable = AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    page--;
                    getBaseView().onLoadError(isRecoverable, e.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
