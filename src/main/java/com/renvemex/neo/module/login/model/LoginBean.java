package com.renvemex.neo.module.login.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * Answer of a login: the access token that signs the user's later requests.
 */
public class LoginBean extends BaseBean {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
