/*
 * Holds one media resource attached to a diary: file URLs in several sizes, dimensions, a category
 * string and a raw source map. getDiary turns that raw map into a DiaryBean on first request and
 * keeps the result, while isVideo gates getVideoURLStr so that only video resources yield a
 * playable address.
 */
package com.renvemex.neo.module.Diary.model;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.google.gson.Gson;

import java.util.Map;

public class DiaryResourceBean extends BaseBean {
    private String id;
    private String source;

    private String file;
    private String medium;
    private String thumb;
    private String fileCategory;
    private String thumbnail;
    private String thumbnailWaterMark;
    private String wxApp;
    private String wxShare;
    private int width;
    private int height;
    private String sourceType;
    /**
     * Untyped map of the source object; getDiary reads it only while diary is null, so calling
     * setDiary first means the map is never converted.
     */
    private Map originalSource;
    private DiaryBean diary;

    private String sourceWatermark;

    /**
     * Round-trips originalSource through Gson, from map to JSON text and then from text to
     * DiaryBean, so the map's keys fill the DiaryBean's fields. Once the result is non-null it
     * stays in diary, and a later setOriginalSource does not refresh it.
     */
    public DiaryBean getDiary() {
        if (diary == null) {
            // lazily converted from the raw source map
            String json = new Gson().toJson(originalSource);
            diary = new Gson().fromJson(json, DiaryBean.class);
        }
        return diary;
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

    public String getMedium() {
        return medium;
    }

    public Map getOriginalSource() {
        return originalSource;
    }

    public String getSource() {
        return source;
    }

    public String getSourceType() {
        return sourceType;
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
     * Prefers the watermarked copy: for a video with sourceWatermark "w.mp4" and source "s.mp4" it
     * returns "w.mp4". With sourceWatermark empty it falls back to "s.mp4". With both empty, or
     * for any non-video, it returns "" rather than null.
     */
    public String getVideoURLStr() {
        if (isVideo()) {
            if (!TextUtils.isEmpty(sourceWatermark)) {
                return sourceWatermark;
            } else {
                if (!TextUtils.isEmpty(source)) {
                    return source;
                }
            }
        }

        return "";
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
     * Exact, case-sensitive match on "video", so "Video" is false; the empty check comes first so
     * equals is never called on a null category.
     */
    public boolean isVideo() {
        if (TextUtils.isEmpty(fileCategory)) return false;
        return fileCategory.equals("video");
    }

    public void setDiary(DiaryBean diary) {
        this.diary = diary;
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

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setOriginalSource(Map originalSource) {
        this.originalSource = originalSource;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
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
