/*
 * A one-field answer holder; the link is only read here, never set or checked.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * Link of a WeChat mini-program code made for a page.
 */
public class WxqCodeBean extends BaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
