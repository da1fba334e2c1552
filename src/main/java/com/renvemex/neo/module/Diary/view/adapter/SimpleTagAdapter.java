/*
 * Lists tags by name only, with one text view per row in a fixed layout and no selection or click
 * handling of its own.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.neo.common.Bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SimpleTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public SimpleTagAdapter() {
        super(2131558721);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagBean tagBean) {
        TextView tv = holder.getView(2131363554);
        tv.setText(tagBean.getName());
    }
}
