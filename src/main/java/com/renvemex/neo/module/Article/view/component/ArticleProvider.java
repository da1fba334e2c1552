/*
 * Adapter that shows each ArticleBean in a horizontal article view. bindItem is static, so other
 * adapters can reuse the same binding with their own holders.
 */
package com.renvemex.neo.module.Article.view.component;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.other.ArticleHorizontalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ArticleProvider extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {
    public static int getLayoutId() {
        return R.layout.item_horizontal_content_article;
    }

    public ArticleProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean data) {
        bindItem(helper, data);
    }

    public static void bindItem(BaseViewHolder helper, ArticleBean data) {
        ArticleHorizontalView articleHorizontalView = (ArticleHorizontalView) helper.getView(R.id.item_horizontal_content_home_article);
        // Data is bound first because the cover is sized after it, in the next step.
        articleHorizontalView.bindData(data, null);
        articleHorizontalView.adjustCoverSize();
    }
}
