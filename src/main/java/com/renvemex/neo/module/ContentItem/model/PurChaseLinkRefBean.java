/*
 * Keeps one read-only field, detail_url, whose snake-case name carries over to its getter; there
 * is no setter.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * The shop item a purchase link refers to; detail_url opens its page.
 */
public class PurChaseLinkRefBean extends BaseBean {
    private String detail_url;

    public String getDetail_url() {
        return detail_url;
    }
}
