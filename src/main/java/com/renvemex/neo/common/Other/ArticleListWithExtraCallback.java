/*
 * Like the plain article list callback, but it also passes a string-keyed extras map whose value
 * type the wildcard leaves open; failures carry a blocking-view flag and a message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;

import java.util.HashMap;
import java.util.List;

public interface ArticleListWithExtraCallback {
    void onArticlesWithExtraLoaded(List<ArticleBean> articleBeans, MetaDataBean metaData, HashMap<String, ?> extraMap);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
