/*
 * Wraps the list of hot words; the getter returns the list itself, which may be null or empty.
 */
package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

/**
 * The hot search words of the home screen.
 */
public class HomeHotwordsBean extends BaseBean {
    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}
