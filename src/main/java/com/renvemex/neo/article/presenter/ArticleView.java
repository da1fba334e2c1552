/*
 * Callbacks for article lists: one delivers a page of articles with its paging metadata, the other
 * reports a failed load.
 */
package com.renvemex.neo.article.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;

import java.util.List;

public interface ArticleView extends BaseView {
    void showArticles(List<ArticleBean> list, MetaDataBean metaDataBean);

    /**
     * errMsg is null when the presenter failed through onFailed rather than onError.
     */
    void showLoadError(boolean isRetry, String errMsg);
}
