/*
 * Two fields read through getters; nothing here sets or checks them, so either stays null unless
 * filled from outside.
 */
package com.renvemex.neo.module.Article.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.VideoBean;

/**
 * A video part of an article body: the video and the picture shown before it plays.
 */
public class ContentVideoBean extends BaseBean {
    private VideoBean video;
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public VideoBean getVideo() {
        return video;
    }
}
