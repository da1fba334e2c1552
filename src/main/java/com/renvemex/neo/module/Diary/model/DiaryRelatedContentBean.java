/*
 * One related-content entry with a category, three typed payload fields and a raw map. When a
 * typed field is null, its getter converts the raw map into that type by writing the map to JSON
 * with Gson and parsing it back.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.google.gson.Gson;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class DiaryRelatedContentBean extends BaseBean {

    private RelatedContentType category;
    private ArticleBean Article;
    private ContentItemBean ContentItem;
    private YouzanBean Product;
    private Map item;

    public ArticleBean getArticle() {
        // The fallback builds a new object on every call, so edits to it are not kept; when item
        // is also null, Gson writes the text null and parsing that returns null.
        if (Article == null) {
            String json = new Gson().toJson(item);
            return new Gson().fromJson(json, ArticleBean.class);
        }
        return Article;
    }

    public RelatedContentType getCategory() {
        return category;
    }

    public ContentItemBean getContentItem() {
        if (ContentItem == null) {
            String json = new Gson().toJson(item);
            return new Gson().fromJson(json, ContentItemBean.class);
        }
        return ContentItem;
    }

    public YouzanBean getProduct() {
        if (Product == null) {
            String json = new Gson().toJson(item);
            return new Gson().fromJson(json, YouzanBean.class);
        }
        return Product;
    }

    public void setCategory(RelatedContentType category) {
        this.category = category;
    }
}
