/*
 * Feeds a mixed list of search results into one list. The item type picks an article layout or a
 * content-item layout for each row, and the matching static binder draws the row, passing along
 * the current search keyword.
 */
package com.renvemex.neo.module.Search.view.adapter;

import com.renvemex.neo.module.Article.view.feed.ArticleHorizontalProvider;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemKeywordAdapter;
import com.renvemex.neo.module.Search.model.SearchMultiItem;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchMultiItemAdapter extends BaseMultiItemQuickAdapter<SearchMultiItem, BaseViewHolder> {

    private String keyword;

    public SearchMultiItemAdapter() {
        // Starts with no data list; rows arrive later through the base adapter's data methods.
        super(null);
        // item type 1: article, item type 2: content item
        addItemType(1, ArticleHorizontalProvider.getLayoutId());
        addItemType(2, ContentItemKeywordAdapter.getLayoutResId());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMultiItem item) {
        // Any type other than 1 takes the content-item branch, so only type 1 is drawn as an
        // article.
        if (item.getItemType() == 1) {
            ArticleHorizontalProvider.bindView(helper, item.getArticle(), keyword);
        } else {
            ContentItemKeywordAdapter.bindDetail(helper, item.getContentItem(), keyword);
        }
    }

    /**
     * keyword is null until this is first called, and only rows bound after the call see the new
     * value.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
