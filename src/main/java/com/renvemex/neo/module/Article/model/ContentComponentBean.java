/*
 * Each getter checks type against a fixed, case-sensitive string before returning its payload, so
 * a payload filed under a different type is never returned.
 */
package com.renvemex.neo.module.Article.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * One part of an article body. type says which payload it carries: "RichText" the html in
 * content, "Link" the linked entries in linkData, "Video" the video in contentVideo; "Author"
 * parts carry nothing the app shows. The getXIfY methods return null for a part of another type.
 */
public class ContentComponentBean extends BaseBean {
    private String type;
    private String content;
    private LinkDataBean linkData;
    private ContentVideoBean contentVideo;

    public String getContentIfRichText() {
        // An Author part returns null from all three getters.
        return isRichText() ? content : null;
    }

    public ContentVideoBean getContentVideoIfVideo() {
        return isVideo() ? contentVideo : null;
    }

    public LinkDataBean getLinkDataIfLink() {
        return isLink() ? linkData : null;
    }

    public boolean isAuthor() {
        // Comparing from the constant keeps a null type safe: it matches none of the checks, and
        // every getter then returns null.
        return "Author".equals(type);
    }

    public boolean isLink() {
        return "Link".equals(type);
    }

    public boolean isRichText() {
        return "RichText".equals(type);
    }

    public boolean isVideo() {
        return "Video".equals(type);
    }
}
