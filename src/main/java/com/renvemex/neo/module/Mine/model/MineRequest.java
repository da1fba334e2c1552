/*
 * Wraps the profile-area server calls. Each static method builds a call from BmyApi.api() with its
 * arguments plus any fixed page size or literal, then hands the call and the caller's listener to
 * a helper inherited from BaseRequest. Most methods use request and return its Disposable, which
 * the caller can dispose to stop waiting for the result. contentItemDoneList instead goes through
 * cacheAndNetList with an RxLife and a cache key, and returns nothing. No method keeps state, so
 * calls can come in any order.
 */
package com.renvemex.neo.module.Mine.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.core.RxLife;
import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

import java.util.HashMap;
import java.util.List;

public class MineRequest extends BaseRequest {

    public static Disposable userInfo(String userID, RequestListener<UserBean, BmyResponse<UserBean>> listener) {
        return request(BmyApi.api().getUserInfo(userID), listener);
    }

    /**
     * type must not be null, since equalsIgnoreCase is called on it; the page size is fixed at 10.
     */
    public static void contentItemDoneList(RxLife rxLife, String userID, String type, int page, RequestListener<List<ContentItemBean>, BmyResponse<List<ContentItemBean>>> listener) {
        int count = 10;
        // The book key is the default: only "Movie" and "Shop", matched ignoring case, replace it.
        // So "movie" with page 2 uses CONTENTITEM_DONE_LIST_MOVIE(2), while "Book" or any unknown
        // type keeps the book key for that page.
        String key = BmyApi.CacheKey.CONTENTITEM_DONE_LIST_BOOK(page);
        if (type.equalsIgnoreCase("Movie")) {
            key = BmyApi.CacheKey.CONTENTITEM_DONE_LIST_MOVIE(page);
        } else if (type.equalsIgnoreCase("Shop")) {
            key = BmyApi.CacheKey.CONTENTITEM_DONE_LIST_SHOP(page);
        }
        cacheAndNetList(rxLife, BmyApi.api().doneContentItems(userID, type, page, count), key, ContentItemBean.class, listener);
    }

    /**
     * Passes 10 right after page, in the same slot the other list calls use for their count; "me"
     * and 3 are sent unchanged on every call.
     */
    public static Disposable getFeeds(int page, List<String> following, String targetUserID, RequestListener<List<FeedBean>, BmyResponse<List<FeedBean>>> listener) {
        return request(BmyApi.api().getFeeds(page, 10, following, "me", targetUserID, 3), listener);
    }

    /**
     * Uses the same endpoint as getFans and differs only in the relation string ("followee" here,
     * "follower" there), with 20 per page.
     */
    public static Disposable getFollows(String userID, int page, RequestListener<List<UserBean>, BmyResponse<List<UserBean>>> listener) {
        int count = 20;
        return request(BmyApi.api().getFollowFansList(userID, "followee", page, count), listener);
    }

    public static Disposable getFans(String userID, int page, RequestListener<List<UserBean>, BmyResponse<List<UserBean>>> listener) {
        int count = 20;
        return request(BmyApi.api().getFollowFansList(userID, "follower", page, count), listener);
    }

    public static Disposable collects(String userID, int page, RequestListener<List<CollectBean>, BmyResponse<List<CollectBean>>> listener) {
        int count = 10;
        return request(BmyApi.api().collects(userID, page, count), listener);
    }

    public static Disposable getUserSetting(String userId, RequestListener<SettingBean, BmyResponse<SettingBean>> listener) {
        return request(BmyApi.api().getUserSetting(userId), listener);
    }

    public static Disposable setUserSetting(String userId, HashMap<String, Object> map, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().setUserSetting(userId, map), listener);
    }

    public static Disposable statistics(String userId, RequestListener<StatisticsBean, BmyResponse<StatisticsBean>> listener) {
        return request(BmyApi.api().statistics(userId), listener);
    }

    /**
     * "android" and "scorpio" are sent unchanged with every feedback, and imgList is passed
     * through as given.
     */
    public static Disposable addFeedback(String text, String userId, List<String> imgList, RequestListener<String, BmyResponse<String>> listener) {
        return request(BmyApi.api().addFeedback(text, "android", "scorpio", userId, imgList), listener);
    }

    public static Disposable getCoverList(RequestListener<List<ResourceBean>, BmyResponse<List<ResourceBean>>> listener) {
        return request(BmyApi.api().getCoverList(), listener);
    }

    /**
     * birthdayInt is boxed, so a caller may pass null for it, while gender is a primitive and
     * always carries a value.
     */
    public static Disposable createChild(String userId, String name, int gender, Integer birthdayInt, String photo, String nickName, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().createChild(userId, name, gender, birthdayInt, photo, nickName), listener);
    }

    public static Disposable updateChild(String id, String userId, String name, int gender, Integer birthdayInt, String photo, String nickName, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().updateChild(id, userId, name, gender, birthdayInt, photo, nickName), listener);
    }

    public static Disposable deleteChild(String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().deleteChild(id), listener);
    }

}
