/*
 * Wraps the two login API calls. Each call passes the request and its listener to
 * BaseRequest.request and returns the RxJava Disposable, which the caller can dispose to cancel.
 */
package com.renvemex.neo.module.login.model;

import io.reactivex.disposables.Disposable;

import com.renvemex.neo.account.WxAccountApp;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;

public class LoginRequest extends BaseRequest {

  // 手机号、密码登录
  public static Disposable login(String mobile, String password, RequestListener<LoginBean, BmyResponse<LoginBean>> listener) {
    return request(BmyApi.api().phoneLogin(mobile, password), listener);
  }

  /**
   * The WeChat request reads the app id, access token, refresh token, expiry and scope from
   * WxAccountApp at call time.
   */
  public static Disposable login(String weChatId, String unionid, String nickname, String headImgUrl, String country, int gender, RequestListener<LoginBean, BmyResponse<LoginBean>> listener) {
    String deviceId = "";
    return request(BmyApi.api().wxLogin(WxAccountApp.APP_ID, weChatId, unionid, WxAccountApp.getAccessToken(), WxAccountApp.getRefreshToken(), WxAccountApp.getExpiresIn(), WxAccountApp.getScope()), listener);
  }

}
