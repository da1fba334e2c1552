/*
 * Adapter that shows each ContentItemBean in a horizontal content-item view with its small style;
 * bindItem is static so other lists can reuse it.
 */
package com.renvemex.neo.module.Article.view.component;

import android.view.View;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemHorizontalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemProvider extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {
    public static int getLayoutId() {
        return R.layout.item_article_content_content_item;
    }

    public ContentItemProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemBean data) {
        bindItem(helper, data);
    }

    public static void bindItem(BaseViewHolder helper, ContentItemBean data) {
        RCRelativeLayout rcRelativeLayout = (RCRelativeLayout) helper.getView(R.id.rcrv_content_item);
        // The rounded container is made visible on every bind, so the row shows whatever state the
        // layout or an earlier binding left it in.
        rcRelativeLayout.setVisibility(View.VISIBLE);
        ContentItemHorizontalView contentHorizontalView = (ContentItemHorizontalView) helper.getView(R.id.content_item_content_item_horizontal);
        contentHorizontalView.setData(data);
        // Small style is applied after setData, so it works on views that already hold the data.
        contentHorizontalView.applySmallStyle();
    }
}
