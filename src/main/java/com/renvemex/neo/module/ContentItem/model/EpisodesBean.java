/*
 * Pairs an episode's play address with a free flag; both are read-only here, and isFree reads
 * false whenever it was never set.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * One episode of a video source: where it plays and whether it is free to watch.
 */
public class EpisodesBean extends BaseBean {
    private String url;
    private boolean isFree;

    public String getUrl() {
        return url;
    }

    public boolean isFree() {
        return isFree;
    }
}
