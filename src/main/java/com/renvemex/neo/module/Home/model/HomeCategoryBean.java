/*
 * Holds a category name and its set of keys. The constructor copies the varargs into a new
 * HashSet, so duplicate keys collapse to one entry. setKeys, by contrast, stores the caller's set
 * itself.
 */
package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.HashSet;

public class HomeCategoryBean extends BaseBean {

    private String name = "";
    private HashSet<String> keys = new HashSet<>();
    public HomeCategoryBean(String name, String... keys) {
        this.name = name;

        HashSet<String> mKeys = new HashSet<>();
        for(String key : keys) {
            mKeys.add(key);
        }
        this.keys = mKeys;
    }

    public HashSet<String> getKeys() {
        return keys;
    }

    public String getName() {
        return name;
    }

    public void setKeys(HashSet<String> keys) {
        this.keys = keys;
    }

    public void setName(String name) {
        this.name = name;
    }
}
