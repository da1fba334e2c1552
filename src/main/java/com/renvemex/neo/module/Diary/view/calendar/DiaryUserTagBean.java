/*
 * Holds a tag's name, tag value and optional cover media, and gives the cover URL as a string for
 * image loading.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.module.Diary.model.PicVideoBean;

public class DiaryUserTagBean extends BaseBean {
    private String name;
    private String tag;
    private PicVideoBean cover;

    public PicVideoBean getCover() {
        return cover;
    }

    /**
     * Gives an empty string instead of null when cover is unset; otherwise the cover's URL string.
     */
    public String getCoverStr() {
        return cover == null ? "" : cover.getURLStr();
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setCover(PicVideoBean cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
