package com.renvemex.neo.module.login.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * WeChat's answer to the authorisation code: the tokens, their lifetime in seconds and the user's
 * open id and union id.
 */
public class WxCallBackBean extends BaseBean {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }
}
