/*
 * Binds selectable content lists as tabs. The title goes into two text views, and one of them
 * shows only when the list is selected, while a divider line shows otherwise. A badge shows how
 * many items are selected in the list.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentItemSelectAdapter extends BaseQuickAdapter<ContentItemListBean, BaseViewHolder> {
    public ContentItemSelectAdapter() {
        super(2131558692);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemListBean item) {
        TextView titleText = helper.getView(2131363307);
        TextView selectedTitleText = helper.getView(2131363308);

        RCRelativeLayout badgeLayout = helper.getView(2131362902);
        TextView countText = helper.getView(2131363295);
        View line = helper.getView(R.id.line);

        String title = item.getTitle();
        titleText.setText(title);
        selectedTitleText.setText(title);

        boolean selected = item.isSelected();
        // Hiding uses INVISIBLE, so neither view gives up its space when the selection changes.
        if (selected) {
            VisibleUtils.setVISIBLE(selectedTitleText);
            VisibleUtils.setINVISIBLE(line);
        } else {
            VisibleUtils.setVISIBLE(line);
            VisibleUtils.setINVISIBLE(selectedTitleText);
        }

        int selectedItemCount = item.getSelectedItems().size();
        // An empty selection hides the badge without clearing its text. For example, 3 selected
        // items show "3".
        if (selectedItemCount <= 0) {
            VisibleUtils.setINVISIBLE(badgeLayout);
        } else {
            countText.setText(String.valueOf(selectedItemCount));
            VisibleUtils.setVISIBLE(badgeLayout);
        }
    }
}
