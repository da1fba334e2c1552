/*
 * Binds each ChildBean into a child_item row. The bean's isMan flag picks both the info-container
 * background and the gender icon, and the age text goes straight into the label.
 */
package com.renvemex.neo.common.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.common.Bean.ChildBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ChildAdapter extends BaseQuickAdapter<ChildBean, BaseViewHolder> {

    /**
     * Every row inflates the same layout, so this adapter has a single view type.
     */
    public ChildAdapter() {
        super(R.layout.child_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildBean item) {
        LinearLayout infoContainer = helper.getView(R.id.ll_container);
        ImageView genderImg = helper.getView(R.id.iv_gender);
        TextView ageText =  helper.getView(R.id.tv_age);

        // Background and icon both branch on isMan, so they stay paired: false selects the woman
        // background together with the woman icon.
        int background = item.isMan()? R.drawable.shape_baby_male_info_bg : R.drawable.shape_baby_woman_info_bg;
        int icon = item.isMan()? R.drawable.ic_male : R.drawable.ic_woman;

        infoContainer.setBackground(ResUtils.getDrawable(background));
        genderImg.setImageResource(icon);
        ageText.setText(item.getAge());
    }
}
