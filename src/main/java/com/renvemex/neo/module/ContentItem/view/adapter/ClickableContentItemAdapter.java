/*
 * Shows each ContentItemBean in a row with two separate click targets. A click on the inner item
 * view reports onItemClick, and a click on the surrounding layout reports onLayoutClick, both with
 * the row's item. The listener is read when a click happens, so one set after binding still gets
 * clicks, and with none set clicks are ignored.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemHorizontalView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ClickableContentItemAdapter extends BaseQuickAdapter<ContentItemBean, BaseViewHolder> {

    public interface OnItemActionListener {
        void onItemClick(ContentItemBean contentItem);
        void onLayoutClick(ContentItemBean contentItem);
    }

    private OnItemActionListener listener;

    public ClickableContentItemAdapter() {
        super(2131558685);
    }

    /**
     * Replaces any earlier listener; passing null turns click reporting off.
     */
    public void setOnDiaryCreateContentItemAdapterListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContentItemBean item) {
        RelativeLayout layout = helper.getView(2131363005);
        ContentItemHorizontalView view = helper.getView(2131362044);

        view.setData(item);
        // Both listeners are set again on every bind, so a recycled row reports its current item
        // and not the one it showed before.
        view.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onItemClick(item);
            }
        });

        layout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) listener.onLayoutClick(item);
            }
        });
    }
}
