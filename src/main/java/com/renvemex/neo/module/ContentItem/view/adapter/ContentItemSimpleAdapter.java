/*
 * Binds each ContentItemBean by handing it to a ContentItemHorizontalView through setData, with no
 * styling or click handling of its own. bindItem is public and static, so other adapters can bind
 * the same view on a holder built from this layout.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemHorizontalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ContentItemSimpleAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    public static int getLayoutResId() {
        return 2131558690;
    }

    public ContentItemSimpleAdapter() {
        super(getLayoutResId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemBean item) {
        bindItem(helper, item);
    }

    public static void bindItem(BaseViewHolder helper, ContentItemBean item) {
        // This view id differs from the one ContentItemSingleAdapter looks up, so the two bindItem
        // methods cannot stand in for each other.
        ContentItemHorizontalView contentItemView = helper.getView(2131362043);

        contentItemView.setData(item);
    }
}
