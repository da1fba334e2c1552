package com.renvemex.neo.module.Article.view.feed;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.other.ArticleHorizontalView;
import com.chad.library.a.a.b_2;
import com.chad.library.a.a.e_2;

/**
 * Binds one article into a horizontal row, optionally highlighting a search keyword.
 */
public class ArticleHorizontalProvider extends b_2<ArticleBean, e_2> {
    
    /**
     * Null until setKeyword is called; a null keyword means no highlight.
     */
    private String keyword;

    public ArticleHorizontalProvider() {
        super(getLayoutId());
    }

    @Override
    protected void q(e_2 helper, ArticleBean data) {
        bindView(helper, data, keyword);
    }

    /**
     * Static so other adapters can bind the same row without an instance of this provider.
     */
    public static void bindView(e_2 helper, ArticleBean data, String keyword) {
        ArticleHorizontalView articleHorizontalView = helper.a(R.id.webview_holder);
        articleHorizontalView.bindData(data, keyword);
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static int getLayoutId() {
        return R.layout.layout_article_feed_item_hor;
    }
}
