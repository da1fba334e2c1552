/*
 * Holds one field, words, filled from a response; getWords hands out the stored list itself, not a
 * copy.
 */
package com.renvemex.neo.module.Search.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

/**
 * The hot search words offered on the search screen.
 */
public class HotWordBean extends BaseBean {
    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}
