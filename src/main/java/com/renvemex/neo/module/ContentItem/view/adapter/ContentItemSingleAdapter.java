/*
 * Binds each ContentItemBean into a ContentItemHorizontalView and switches that view to its large
 * style. convert calls the static bindItem, which any adapter whose row layout holds the same view
 * id can reuse.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemHorizontalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ContentItemSingleAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    public static int getLayoutResId() {
        return 2131558696;
    }

    public ContentItemSingleAdapter() {
        super(getLayoutResId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemBean item) {
        bindItem(helper, item);
    }

    /**
     * 单个单行的内容项
     * @param helper view helper
     * @param item 内容项
     */
    public static void bindItem(BaseViewHolder helper, ContentItemBean item) {
        ContentItemHorizontalView contentItemView = helper.getView(2131362044);

        contentItemView.setData(item);
        // applyLargeStyle runs after setData on every bind, so each recycled row gets the large
        // style again along with its new data.
        contentItemView.applyLargeStyle();
    }
}
