/*
 * Carries one read-only name value; the class has no setter, so its methods cannot change it.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * A company of a content item: the publisher of a book or the maker of a film.
 */
public class CompanyBean extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }
}
