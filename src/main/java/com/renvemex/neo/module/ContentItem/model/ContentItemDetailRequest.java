/*
 * Static helpers that each build one call on the BmyApi service and hand it, with the caller's
 * listener, to the inherited request method. Each returns a Disposable that the caller can dispose
 * to stop the call. Only contentItemListCreate builds a request body itself; the other helpers
 * pass their arguments straight through.
 */
package com.renvemex.neo.module.ContentItem.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentItemDetailRequest extends BaseRequest {

    public static Disposable recommendContentItems(String category, int listId, String itemId, RequestListener<List<ContentItemBean>, BmyResponse<List<ContentItemBean>>> requestListener) {
        BmyApi.ApiService remote = BmyApi.api();
        // The service takes the arguments in the order category, itemId, listId, which differs
        // from the order of this method's parameters.
        return request(remote.recommendContentItems(category, itemId, listId), requestListener);
    }

    public static Disposable contentItemDetail(String id, RequestListener<ContentItemBean, BmyResponse<ContentItemBean>> requestListener) {
        BmyApi.ApiService remote = BmyApi.api();
        return request(remote.contentItemDetail(id), requestListener);
    }

    public static Disposable contentItemListDetail(String userId, String operaterId, RequestListener<ContentItemListAllBean, BmyResponse<ContentItemListAllBean>> requestListener) {
        BmyApi.ApiService remote = BmyApi.api();
        return request(remote.contentItemListDetail(userId, operaterId), requestListener);
    }

    public static Disposable contentItemListCreateInit(String category, RequestListener<List<ContentItemListBean>, BmyResponse<List<ContentItemListBean>>> requestListener) {
        BmyApi.ApiService remote = BmyApi.api();
        return request(remote.contentItemListCreateInit(category), requestListener);
    }

    public static Disposable contentItemListCreate(List<String> itemIds, String category, RequestListener<BaseBean, BmyResponse<BaseBean>> requestListener) {
        // Wraps each id in a map with a single "id" key, so ["a", "b"] becomes [{id: a}, {id: b}].
        // An empty itemIds list gives an empty items list.
        List<Map<String, Object>> items = new ArrayList<>();
        for (String itemId : itemIds) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", itemId);
            items.add(item);
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("category", category);
        // This helper always sends isAdd as false.
        params.put("isAdd", false);
        params.put("items", items);

        BmyApi.ApiService remote = BmyApi.api();
        return request(remote.contentItemListCreate(params), requestListener);
    }
}
