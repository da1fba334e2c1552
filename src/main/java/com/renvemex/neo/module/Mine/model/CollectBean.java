/*
 * Holds one collected entry from the server: its id, a type string, a creation time and the
 * collected object as a raw map. The object is typed only on demand: each typed getter writes the
 * map back to JSON with Gson and parses it as an article, a content item or a diary.
 */
package com.renvemex.neo.module.Mine.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.google.gson.Gson;

import java.util.Map;

public class CollectBean extends BaseBean {

    private String id;
    private String collectableType;
    private String createAt;

    /**
     * Kept as a raw map so one field can carry whichever kind of object was collected.
     */
    private Map collectable;

    /**
     * Nothing here checks collectableType, so the caller picks the getter. Every call does a new
     * Gson round trip and returns a new object, because nothing is cached.
     */
    public ArticleBean getArticle() {
        String tmp = new Gson().toJson(collectable);
        return new Gson().fromJson(tmp, ArticleBean.class);
    }

    public String getCollectableType() {
        return collectableType;
    }

    public ContentItemBean getContentItem() {
        String tmp = new Gson().toJson(collectable);
        return new Gson().fromJson(tmp, ContentItemBean.class);
    }

    public String getCreateAt() {
        return createAt;
    }

    public DiaryBean getDiary() {
        String tmp = new Gson().toJson(collectable);
        return new Gson().fromJson(tmp, DiaryBean.class);
    }

    public String getId() {
        return id;
    }

    public void setCollectableType(String collectableType) {
        this.collectableType = collectableType;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(String id) {
        this.id = id;
    }

}
