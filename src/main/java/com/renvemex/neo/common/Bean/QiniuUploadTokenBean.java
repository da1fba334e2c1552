/*
 * Read-only pair for one upload: key and token have no setters, and each getter returns null when
 * its value was never filled.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * Upload ticket for Qiniu: the object key the file is stored under and the token that allows it.
 */
public class QiniuUploadTokenBean extends BaseBean {
    private String key;
    private String token;

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
