/*
 * Read-only carrier of one configuration entry: it has no setters, and value is kept as text, so
 * callers must parse numeric settings themselves.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * One named switch of the app configuration: a name with an on/off flag and a text value
 * (a number for the numeric settings).
 */
public class ConfigBean extends BaseBean {
    private String name;
    private String value;
    private boolean isEnable;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnable() {
        return isEnable;
    }
}
