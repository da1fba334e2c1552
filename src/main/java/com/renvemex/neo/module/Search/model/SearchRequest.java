/*
 * Provides search-related network calls as static helpers. Each helper builds a call on the shared
 * BmyApi service and passes it, with a typed listener, to the inherited request method. Every
 * helper returns the Disposable from request, which the caller can keep to cancel the call.
 * Results and failures reach the caller only through the listener.
 */
package com.renvemex.neo.module.Search.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateCategory;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateLink;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest extends BaseRequest
{
    /**
     * The category list is fixed to Book and Movie; callers cannot change it.
     */
    public static Disposable searchAggregate(RequestListener<List<AggregateCategory>, BmyResponse<List<AggregateCategory>>> listener)
    {
        List<String> types = new ArrayList<>();
        types.add("Book");
        types.add("Movie");

        return request(BmyApi.api().searchAggregate(types), listener);
    }

    public static Disposable searchRelevance(String key, RequestListener<AggregateLink, BmyResponse<AggregateLink>> listener)
    {
        return request(BmyApi.api().searchRelevance(key), listener);
    }

    /**
     * Reorders the arguments for the API, with type and keys first and then page and pageSize.
     * This call is page-based, while searchCommons and searchArticles take an offset and a limit.
     */
    public static Disposable searchContentItems(int page, int pageSize, String type, List<String> keys, RequestListener<List<ContentItemBean>, BmyResponse<List<ContentItemBean>>> listener)
    {
        return request(BmyApi.api().searchContentItems(type, keys, page, pageSize), listener);
    }

    public static Disposable searchCommons(int offset, int limit, String key, RequestListener<List<SearchResultMixBean>, BmyResponse<List<SearchResultMixBean>>> listener)
    {
        return request(BmyApi.api().searchCommon(key, offset, limit), listener);
    }

    public static Disposable searchArticles(int offset, int limit, String key, RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>> listener)
    {
        // Sends a fixed true flag along with the key; callers cannot change it.
        return request(BmyApi.api().searchArticles(key, true, offset, limit), listener);
    }

    public static Disposable searchUsers(String key, int page, int pageSize, RequestListener<List<UserBean>, BmyResponse<List<UserBean>>> listener)
    {
        return request(BmyApi.api().searchUsers(key, page, pageSize), listener);
    }

    public static Disposable getHotWords(RequestListener<HotWordBean, BmyResponse<HotWordBean>> listener)
    {
        // Always asks for hot words with the fixed value index.
        return request(BmyApi.api().getHotWords("index"), listener);
    }
}
