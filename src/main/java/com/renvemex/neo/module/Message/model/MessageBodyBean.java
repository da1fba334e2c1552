/*
 * Holds the payload of one user message: text, an optional image or video, a reply text, an
 * accepted amount and a read flag. getImgOrVideoUrl picks one preview URL, preferring the image
 * over the video, and isPicAndVideoEmpty builds on it to report whether any preview exists.
 */
package com.renvemex.neo.module.Message.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.VideoBean;

public class MessageBodyBean extends BaseBean {
    private float acceptedAmount;
    private String content;
    private ResourceBean img;
    private int readStatus;
    private String toContent;
    private VideoBean video;

    public float getAcceptedAmount() {
        return acceptedAmount;
    }

    public String getContent() {
        return content;
    }

    public ResourceBean getImg() {
        return img;
    }

    /**
     * Returns the image's getWxApp value when the image is present and non-empty, otherwise the
     * video thumbnail, otherwise "". It never returns null. For example, an image whose getWxApp
     * is empty plus a video with a thumbnail yields the thumbnail.
     */
    public String getImgOrVideoUrl() {
        if (img != null && !TextUtils.isEmpty(img.getWxApp())) return img.getWxApp();

        if (video != null && !TextUtils.isEmpty(video.getThumbnail())) return video.getThumbnail();

        return "";
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getToContent() {
        return toContent;
    }

    public VideoBean getVideo() {
        return video;
    }

    /**
     * The first check skips the lookup when both media are absent. Otherwise emptiness follows
     * getImgOrVideoUrl, so a present image and video with empty URLs still count as empty.
     */
    public boolean isPicAndVideoEmpty() {
        if (img == null && video == null) return true;
        return TextUtils.isEmpty(getImgOrVideoUrl());
    }

    /**
     * Only status 1 counts as read; any other value, including the default 0, reads as unread.
     */
    public boolean isReaded() {
        return readStatus == 1;
    }

    public void setAcceptedAmount(float acceptedAmount) {
        this.acceptedAmount = acceptedAmount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(ResourceBean img) {
        this.img = img;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }
}
