/*
 * Adapter whose rows each hold an ArticleHorizontalView. convert passes each article, together
 * with the adapter's current search keyword, to the view's bindData. The static bindView lets
 * other adapters bind the same layout with their own keyword.
 */
package com.renvemex.neo.module.Article.view.feed;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.other.ArticleHorizontalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ArticleHorizontalProvider extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    
    /**
     * Stays null until setKeyword is called; a null or empty keyword means no highlighting.
     */
    private String keyword;

    public ArticleHorizontalProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean data) {
        bindView(helper, data, keyword);
    }

    public static void bindView(BaseViewHolder helper, ArticleBean data, String keyword) {
        ArticleHorizontalView articleHorizontalView = helper.getView(R.id.webview_holder);
        articleHorizontalView.bindData(data, keyword);
    }

    /**
     * Only affects rows bound after the call; rows already on screen keep their old highlight
     * until they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public static int getLayoutId() {
        return R.layout.layout_article_feed_item_hor;
    }
}
