/*
 * Shows notifications grouped under section headers. Header entries get the section layout with
 * their header text, and other entries get the notification cell with the wrapped
 * NotificationBean's title and name. The section base class decides which of the two bind methods
 * runs for each item.
 */
package com.renvemex.neo.module.Message.view.adapter;

import android.widget.TextView;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Message.model.NotificationBean;
import com.renvemex.neo.module.Message.model.NotificationSectionItem;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NotificationSectionAdapter extends BaseSectionQuickAdapter<NotificationSectionItem, BaseViewHolder> {

    public NotificationSectionAdapter() {
        // The arguments are the row layout, then the header layout, then no initial data.
        super(R.layout.cell_notification, R.layout.view_notification_section, null);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, NotificationSectionItem item) {
        ((TextView) helper.getView(R.id.label_section)).setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationSectionItem item) {
        TextView titleLabel = helper.getView(R.id.label_title);
        TextView nameLabel = helper.getView(R.id.label_show_and_close);

        // A null bean skips both labels.
        NotificationBean rowBean = item.t;
        if (rowBean != null) {
            titleLabel.setText(rowBean.getTitle());
            nameLabel.setText(rowBean.getName());
        }
    }
}
