/*
 * Wraps either a video or an image together with a maximum width. The constructor used decides
 * which of the two is filled, and isVideo reports that choice by testing video for null.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class ImageOrVideoBean extends BaseBean {
    private VideoBean video;
    private ResourceBean image;
    private int mMaxWidth;

    public ImageOrVideoBean(VideoBean video, int maxWidth) {
        this.video = video;
        this.mMaxWidth = maxWidth;
    }

    public ImageOrVideoBean(ResourceBean image, int maxWidth) {
        this.image = image;
        this.mMaxWidth = maxWidth;
    }

    public ResourceBean getImage() {
        return image;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public VideoBean getVideo() {
        return video;
    }

    /**
     * Only video is checked here. An instance built with a video that is later given an image
     * through setImage still reports true.
     */
    public boolean isVideo() {
        return video != null;
    }

    public void setImage(ResourceBean image) {
        this.image = image;
    }

    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }
}
