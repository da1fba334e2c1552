/*
 * Wraps the BmyApi endpoints for coins, coupons, tasks and check-in as static calls. Each one
 * builds any fixed arguments, passes the API call and the caller's listener to
 * BaseRequest.request, and returns the resulting Disposable so the caller can dispose of it to
 * cancel.
 */
package com.renvemex.neo.module.Coin.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.TaskBean;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoinRequest extends BaseRequest {

    // 获取所有优惠券
    public static Disposable getAllCoupons(RequestListener<HashMap<String, List<CoinExchangeBean>>, BmyResponse<HashMap<String, List<CoinExchangeBean>>>> listener) {
        // A one-item list holding "sliceByCategory" is sent as the third argument; the listener's
        // map type keys coupon lists by a string.
        List<String> trystringifies = new ArrayList<>();
        trystringifies.add("sliceByCategory");

        // Passes the fixed pair 1 and 30 as the first two arguments, the same pair getMyCoupons
        // uses.
        return request(BmyApi.api().getAllCoupons(1, 30, trystringifies), listener);
    }

    // 精灵币兑换优惠券
    public static Disposable exchangeCoupon(String couponId, String uid, String registerType, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().exchangeCoupon(couponId, uid, registerType), listener);
    }

    // 精灵币收入支出记录
    public static Disposable getCoinRecords(int page, int size, RequestListener<List<CoinRecordBean>, BmyResponse<List<CoinRecordBean>>> listener) {
        return request(BmyApi.api().getCoinRecords(page, size), listener);
    }

    // 我的精灵币优惠券
    // isUsed 为 true 时查询状态 1，否则查询状态 -1、-5
    public static Disposable getMyCoupons(boolean isUsed, List<Integer> types, RequestListener<List<CoinExchangeBean>, BmyResponse<List<CoinExchangeBean>>> listener) {

        List<Integer> status = new ArrayList<>();
        if (!isUsed) {
            status.add(-1);
            status.add(-5);
        } else {
            status.add(1);
        }

        // The types list is passed through unchanged, so null or empty is whatever the API call
        // accepts.
        return request(BmyApi.api().getMyCoupons(1, 30, status, types), listener);
    }

    // 获取签到每日任务
    public static Disposable getTaskCheckIn(RequestListener<TaskBean, BmyResponse<TaskBean>> Listener) {
        return request(BmyApi.api().getTaskCheckIn(), Listener);
    }

    // 获取全部任务
    public static Disposable getTasks(RequestListener<List<TaskBean>, BmyResponse<List<TaskBean>>> listener) {
        return request(BmyApi.api().getTasks(), listener);
    }

    // 自动签到
    public static Disposable autoCheckIn(RequestListener<Boolean, BmyResponse<Boolean>> listener) {
        return request(BmyApi.api().autoCheckIn(), listener);
    }

}
