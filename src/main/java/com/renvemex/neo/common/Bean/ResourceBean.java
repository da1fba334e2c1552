/*
 * Describes one stored file by its size, category and variant URLs. Getters for the large, medium,
 * thumb and wxApp variants fall back to the main file when the variant is null or empty. Callers
 * therefore get a usable path even when only file was sent. wxShare and link have no such
 * fallback.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.qiniu.android.utils.StringUtils;

public class ResourceBean extends BaseBean {

    private String id;
    private int width;
    private int height;
    private String fileCategory;
    private String file;
    private String large;
    private String medium;
    private String thumb;
    private String wxApp;
    private String wxShare;
    private String link;

    /**
     * Sets every string except fileCategory to empty and both sizes to 0; fileCategory stays null
     * until it is set.
     */
    public ResourceBean() {
        id = "";
        width = 0;
        height = 0;
        file = "";
        large = "";
        medium = "";
        thumb = "";
        wxApp = "";
        wxShare = "";
        link = "";
    }

    public String getFile() {
        return file;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getLarge() {
        // Example: large "" with file "a.jpg" returns "a.jpg", while large "b.jpg" returns
        // "b.jpg". If file is empty too, that empty value is returned.
        if (StringUtils.isNullOrEmpty(large)) {
            return file;
        } else {
            return large;
        }
    }

    public String getLink() {
        return link;
    }

    public String getMedium() {
        if (StringUtils.isNullOrEmpty(medium)) {
            return file;
        } else {
            return medium;
        }

    }

    public String getThumb() {
        if (StringUtils.isNullOrEmpty(thumb)) {
            return file;
        } else {
            return thumb;
        }
    }

    public int getWidth() {
        return width;
    }

    public String getWxApp() {
        if (StringUtils.isNullOrEmpty(wxApp)) {
            return file;
        } else {
            return wxApp;
        }
    }

    public String getWxShare() {
        return wxShare;
    }

    /**
     * Compares against the literal "video", case-sensitively. If fileCategory was never set, it is
     * null and this call throws NullPointerException.
     */
    public boolean isCategoryVideo() {
        return fileCategory.equals("video");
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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
