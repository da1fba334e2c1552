/*
 * Receives article search results with their response metadata, or an error flagged as recoverable
 * or not.
 */
package com.renvemex.neo.search;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;

import java.util.List;

public interface ArticleView extends BaseView {
    void showArticles(List<ArticleBean> list, MetaDataBean metaData);
    void showError(boolean isRecoverable, String msg);
}
