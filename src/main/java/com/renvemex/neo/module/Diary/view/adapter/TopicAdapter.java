/*
 * Lists topics by short name. Every row's text color depends on the highlighted flag given at
 * construction: one color resource when true, black otherwise.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's life and applied to all rows alike.
     */
    private boolean highlighted;

    public TopicAdapter(boolean highlighted) {
        super(2131558701);
        this.highlighted = highlighted;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicBean bean) {
        TextView nameTextView = holder.getView(2131363490);
        ImageView vipImageView = holder.getView(com.renvemex.basic.ui.R.id.iv_vip);

        nameTextView.setText(bean.getShortName());
        nameTextView.setTextColor(ResUtils.getColor(highlighted ? 2131099787 : R.color.text_black));
    }
}
