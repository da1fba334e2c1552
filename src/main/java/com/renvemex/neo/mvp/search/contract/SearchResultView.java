package com.renvemex.neo.mvp.search.contract;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;

import java.util.List;

/**
 * One page of found articles, or the failure of a page.
 */
public interface SearchResultView extends BaseView {
    void onArticlesLoaded(List<ArticleBean> list, MetaDataBean metaData);

    /**
     * isErrorWhenLoad is false when the server reported the failure; its message has been toasted
     * then.
     */
    void onLoadError(boolean isErrorWhenLoad, String tip);
}
