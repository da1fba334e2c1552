/*
 * A single static call that builds the article request through BmyApi and runs it on BaseRequest's
 * pipeline, returning the disposable for the caller to hold or cancel.
 */
package com.renvemex.neo.module.Article.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;

public class ArticleDetailRequest extends BaseRequest {

    /**
     * Asks for version 2 of the article, the one whose body comes as contentComponents.
     */
    public static Disposable articleDetail(String articleId, RequestListener<ArticleBean, BmyResponse<ArticleBean>> listener) {
        return request(BmyApi.api().articleDetail(articleId, 2), listener);
    }
}
