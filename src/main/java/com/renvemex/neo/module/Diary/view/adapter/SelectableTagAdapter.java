/*
 * A tag list with an icon and a name, styled by flags. showBorder and an optional image size are
 * set at construction; the selected and small styles are switched on later by setters. Styles are
 * applied in order, so small overrides the text color set by selected, which in turn overrides the
 * one set for borderless mode. Each flag applies to every row, and the setters can only turn it
 * on.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.common.Bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class SelectableTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    private boolean selected;
    private boolean small;
    private boolean showBorder;
    /**
     * Zero or below keeps the icon's layout size; a positive value is used as both width and
     * height, in pixels.
     */
    private int imageSize = 0;

    public SelectableTagAdapter(boolean showBorder) {
        super(2131558720);
        this.showBorder = showBorder;
    }

    /**
     * imageSize is unboxed when assigned, so it must not be null.
     */
    public SelectableTagAdapter(boolean showBorder, Integer imageSize) {
        super(2131558720);
        this.showBorder = showBorder;
        this.imageSize = imageSize;
    }

    /**
     * Only sets the flag; rows already on screen change at their next bind.
     */
    public void setSelectedStyle() {
        this.selected = true;
    }

    public void setSmallStyle() {
        this.small = true;
    }

    /**
     * Holds the container of the most recently bound row only, since each convert call overwrites
     * it.
     */
    private LinearLayout container;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TagBean tagBean) {
        RCRelativeLayout imageContainer = holder.getView(com.renvemex.basic.ui.R.id.rl_container);
        container = holder.getView(R.id.ll_container);
        ImageView image = holder.getView(com.renvemex.basic.ui.R.id.iv_icon);
        TextView tv = holder.getView(2131363554);

        tv.setText(tagBean.getName());

        if (imageSize > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.width = imageSize;
            lp.height = imageSize;
            image.setLayoutParams(lp);
        }

        // Borderless mode removes the image stroke, clears the background and uses black text.
        // With a border, these stay as the layout defines them.
        if (!showBorder) {
            imageContainer.setStrokeWidth(0);
            container.setBackgroundColor(ResUtils.getColor(R.color.transparent));
            tv.setTextColor(ResUtils.getColor(R.color.text_black));
        }

        if (selected) {
            tv.setTextColor(ResUtils.getColor(R.color.text_white));
        }

        // 极小图
        if (small) {
            // The text size unit is pixels, matching the value read from the dimension resource.
            tv.setTextColor(ResUtils.getColor(R.color.text_gray_dark));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimens(2131165987));
        }
    }
}
