package com.renvemex.neo.module.login.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class LoginBean extends BaseBean {
}
