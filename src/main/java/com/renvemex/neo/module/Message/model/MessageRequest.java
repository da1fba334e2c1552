/*
 * Builds message-center requests on BmyApi and passes them, with the caller's listener, to helpers
 * inherited from BaseRequest. getMessages goes through cacheAndNetList with a page-keyed cache
 * entry and a page size of 20. The notification and newest-follow calls go through request and
 * return its Disposable so callers can cancel them.
 */
package com.renvemex.neo.module.Message.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.core.RxLife;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;

import java.util.Arrays;
import java.util.List;

// 我的消息
public class MessageRequest extends BaseRequest {

    public static void getMessages(RxLife rxLife, int page, RequestListener<List<UserMessageBean>, BmyResponse<List<UserMessageBean>>> listener) {
        // 需要拉取的消息 action 类型
        List<Integer> types = Arrays.asList(1, 5, 8, 9, 10, 11);
        // The requested actions are exactly the codes UserMessageBean maps to item types: 1, 8 and
        // 9 to likes, 5 and 10 to comments, and 11 to follow.
        cacheAndNetList(rxLife, BmyApi.api().userMessages(page, 20, types), BmyApi.CacheKey.MESSAGE_LIST_ALL(page), UserMessageBean.class, listener);
    }

    public static Disposable getNotifications(int page, RequestListener<List<NotificationDateBean>, BmyResponse<List<NotificationDateBean>>> listener) {
        // Fetches ten per page with the "date" argument; results arrive as NotificationDateBean
        // entries, each a date string with its notifications.
        return request(BmyApi.api().getNotifications(page, 10, "date"), listener);
    }

    public static Disposable getNewestFollowInfo(RequestListener<DiaryLatestUpdateBean, BmyResponse<DiaryLatestUpdateBean>> listener) {
        return request(BmyApi.api().getNewestFollowInfo(), listener);
    }
}
