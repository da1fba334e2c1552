/*
 * Carries one read-only name value for a person; the class defines no setter for it.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * A person of a content item, such as a book's author.
 */
public class PersonBean extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }
}
