/*
 * Binds each tag's name into a single text view of a fixed row layout; nothing else in the row is
 * touched.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.neo.common.Bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TagNameAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    public TagNameAdapter() {
        super(2131558718);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagBean tagBean) {
        TextView textView = holder.getView(2131363554);
        textView.setText(tagBean.getName());
    }
}
