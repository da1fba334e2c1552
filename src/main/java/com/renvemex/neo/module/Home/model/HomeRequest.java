/*
 * Static entry points for home-screen requests. Each one builds a BmyApi call and hands it to a
 * BaseRequest helper together with the caller's listener.
 */
package com.renvemex.neo.module.Home.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.core.RxLife;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;

import java.util.List;

public class HomeRequest extends BaseRequest {

    /**
     * Pages are a fixed 20 items, starting at offset. The cache key combines models and offset, so
     * each page of each model set has its own cache entry.
     */
    public static void articles(RxLife rxLife, String[] models, int offset, RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>> listener) {
        cacheAndNetList(rxLife, BmyApi.api().articles(models, offset, 20), false, BmyApi.CacheKey.ARTICLE_LIST_HOME(models, offset), ArticleBean.class, listener);
    }

    /**
     * This method and getMainStatistic return the Disposable so the caller can cancel; articles
     * instead takes an RxLife and returns nothing.
     */
    public static Disposable getHomeHotWords(RequestListener<HomeHotwordsBean, BmyResponse<HomeHotwordsBean>> listener) {
        return request(BmyApi.api().homeHotWords("index"), listener);
    }

    public static Disposable getMainStatistic(RequestListener<List<MainStatisticBean>, BmyResponse<List<MainStatisticBean>>> listener) {
        return request(BmyApi.api().mainStatistic(), listener);
    }

}
