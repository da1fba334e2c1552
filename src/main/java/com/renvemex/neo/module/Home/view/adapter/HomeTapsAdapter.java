/*
 * Binds tab items in a list. Each tab's background follows its selected flag, and its text is the
 * tab name. A trailing icon appears when the name contains the literal 更多.
 */
package com.renvemex.neo.module.Home.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.Home.model.TapsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTapsAdapter extends BaseQuickAdapter<TapsBean, BaseViewHolder> {

    public HomeTapsAdapter() {
        super(getLayoutId());
    }

    private static int getLayoutId() {
        return 2131558734;
    }

    @Override
    protected void convert(BaseViewHolder holder, TapsBean bean) {
        LinearLayout containerView = holder.getView(R.id.ll_container);
        TextView textView = holder.getView(2131363490);
        ImageView rightImageView = holder.getView(com.renvemex.basic.ui.R.id.iv_more);

        // Both colours are assigned on every bind, so a recycled row never keeps the highlight of
        // the tab it showed before.
        containerView.setBackgroundColor(ResUtils.getColor(bean.isSelected() ? R.color.bg_bright_yellow : R.color.bg_gray));

        String name = bean.getName();
        textView.setText(name);
        // The name must be non-null here, because contains is called on it directly; any name
        // containing the literal, not only an exact match, shows the icon.
        rightImageView.setVisibility(VisibleUtils.getVisibleOrGone(name.contains("更多")));
    }
}
