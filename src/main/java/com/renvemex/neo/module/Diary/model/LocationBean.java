/*
 * Holds one read-only province string for a resolved place; the class has no setter.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * The place found for a diary's coordinates; its province names the location tag.
 */
public class LocationBean extends BaseBean {
    private String province;

    public String getProvince() {
        return province;
    }
}
