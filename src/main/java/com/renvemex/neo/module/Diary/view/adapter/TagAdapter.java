/*
 * Shows each tag name in two text views, one styled for the selected state and one for the
 * unselected state. Only the one matching isSelected is revealed, so a selection change shows only
 * after the row is rebound.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public TagAdapter() {
        super(2131558702);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagBean tagBean) {
        String tagName = tagBean.getName();

        LinearLayout selectedContainer = holder.getView(R.id.ll_container_selected);

        TextView unselectedTextView = holder.getView(R.id.tv_name);
        TextView selectedTextView = holder.getView(R.id.tv_name_selected);

        unselectedTextView.setText(tagName);
        selectedTextView.setText(tagName);
        // Both views get the name on every bind. Hidden views use INVISIBLE, so the row keeps the
        // same size in either state.
        if (tagBean.isSelected()) {
            VisibleUtils.setVISIBLE(selectedTextView, selectedContainer);
            VisibleUtils.setINVISIBLE(unselectedTextView);
        } else {
            VisibleUtils.setVISIBLE(unselectedTextView);
            VisibleUtils.setINVISIBLE(selectedTextView, selectedContainer);
        }
    }
}
