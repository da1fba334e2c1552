/*
 * Reports loaded article beans together with a metadata bean, or a request failure with a
 * blocking-view flag and an error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;

import java.util.List;

public interface ArticleCallback {
    void onArticlesLoaded(List<ArticleBean> articleBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
