/*
 * Read-only: unicode has no setter, and getUnicode returns null when it was never filled.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * One emoji of the comment input, carried as its text.
 */
public class EmojiBean extends BaseBean {
    private String unicode;

    public String getUnicode() {
        return unicode;
    }
}
