/*
 * Binds theme categories into item_diary_theme_category rows, reading each TagBean's name and
 * selected flag on every bind.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The column of theme categories: each row shows a category's name, the selected one on white and
 * the others on gray. Selecting is left to the item click listener, which rebinds the rows.
 */
public class DiaryThemeCategoryAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public DiaryThemeCategoryAdapter() {
        super(R.layout.item_diary_theme_category);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagBean category) {
        TextView nameTextView = holder.getView(R.id.tv_category_name);
        nameTextView.setText(category.getName());
        // Both colours are set on every bind, so a recycled row never keeps a stale background; a
        // changed isSelected shows only after the row is bound again.
        nameTextView.setBackgroundColor(ResUtils.getColor(category.isSelected() ? R.color.bg_white : R.color.bg_gray));
    }
}
