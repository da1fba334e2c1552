/*
 * Describes one picture or video with several URL strings and its size; getURLStr picks which URL
 * to display, and isGif inspects the ending of that chosen URL.
 */
package com.renvemex.neo.module.Diary.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class PicVideoBean extends BaseBean {
    /**
     * file, medium, thumb, wxApp and wxShare start as empty strings, so their getters return ""
     * unless a setter stores null. fileCategory, sourceWatermark and the two thumbnail fields
     * start as null.
     */
    private String file = "";
    private String medium = "";
    private String thumb = "";
    private String fileCategory;
    private String thumbnail; // video
    private String thumbnailWaterMark; // video
    private String wxApp = "";
    private String wxShare = "";
    private String sourceWatermark;
    private int width;
    private int height;

    public String getFile() {
        return file;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public int getHeight() {
        return height;
    }

    public String getMedium() {
        return medium;
    }

    public String getSourceWatermark() {
        return sourceWatermark;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailWaterMark() {
        return thumbnailWaterMark;
    }

    /**
     * For a video, tries thumbnailWaterMark, then thumbnail, then wxApp; a picture always uses
     * wxApp. A video with both thumbnails empty therefore shows the wxApp string.
     */
    public String getURLStr() {
        if (isVideo()) {
            if (!TextUtils.isEmpty(getThumbnailWaterMark())) {
                return getThumbnailWaterMark();
            } else if (!TextUtils.isEmpty(getThumbnail())) {
                return getThumbnail();
            } else {
                return getWxApp();
            }
        } else {
            return getWxApp();
        }
    }

    public int getWidth() {
        return width;
    }

    public String getWxApp() {
        return wxApp;
    }

    public String getWxShare() {
        return wxShare;
    }

    /**
     * Case-sensitive suffix test on the display URL. For "a.gif", len is 5 and substring(1, 5) is
     * ".gif", so the result is true. ".gif" alone has length 4 and fails len > 4, and "a.GIF"
     * fails the compare. For a video it tests the thumbnail that getURLStr chose, not the video
     * file.
     */
    public boolean isGif() {
        String urlStr = getURLStr();
        int len = urlStr.length();
        return len > 4 && ".gif".equals(urlStr.substring(len - 4, len));
    }

    /**
     * Calling equals on the literal makes a null fileCategory return false.
     */
    public boolean isVideo() {
        return "video".equals(fileCategory);
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setSourceWatermark(String sourceWatermark) {
        this.sourceWatermark = sourceWatermark;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailWaterMark(String thumbnailWaterMark) {
        this.thumbnailWaterMark = thumbnailWaterMark;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setWxApp(String wxApp) {
        this.wxApp = wxApp;
    }

    public void setWxShare(String wxShare) {
        this.wxShare = wxShare;
    }
}
