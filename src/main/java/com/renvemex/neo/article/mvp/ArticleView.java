/*
 * Callbacks ArticlePresenter uses to deliver a loaded article or a load error to the screen.
 */
package com.renvemex.neo.article.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.Article.model.ArticleBean;

public interface ArticleView extends BaseView {
    void showArticle(ArticleBean articleBean);
    
    void showError(boolean isRecoverableError, String error);
}
