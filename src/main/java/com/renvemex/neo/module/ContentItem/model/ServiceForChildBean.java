/*
 * Two read-only strings, a name and an image value, with getters only; nothing in the class
 * changes them.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * A service offered for children: its name and icon.
 */
public class ServiceForChildBean extends BaseBean {
    private String name;
    private String img;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
