/*
 * Binds each DiaryRelatedContentBean's content item into a large-style ContentItemHorizontalView.
 * It also sets every row's container to the width passed at construction, and that width is
 * applied on every bind whatever its value.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemHorizontalView;
import com.renvemex.neo.module.Diary.model.DiaryRelatedContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiaryRelatedContentAdapter extends BaseQuickAdapter<DiaryRelatedContentBean, BaseViewHolder> {

    private int itemWidth;

    public DiaryRelatedContentAdapter(int itemWidth) {
        super(2131558686);
        this.itemWidth = itemWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryRelatedContentBean item) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        ContentItemHorizontalView contentItemView = helper.getView(2131362044);

        // Without a content item setData is skipped, but the width and large style below are still
        // applied.
        if (item.getContentItem() != null) {
            contentItemView.setData(item.getContentItem());
        }

        // The container gets new RelativeLayout params of itemWidth by wrap-content, with all
        // margins at zero.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llContainer.setLayoutParams(lp);
        contentItemView.applyLargeStyle();
    }
}
