/*
 * A sectioned list of diary themes. Header rows show a section title. Content rows show either a
 * selectable tag or, when the section item carries no tag, a custom-theme button. Taps go to two
 * optional listeners held in fields, which are read at click time. Selection shows only as a
 * background color, and the adapter never changes a tag's selected state itself, so a rebind is
 * needed for a change to appear.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.module.Diary.model.DiaryThemeSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiaryThemeAdapter extends BaseSectionQuickAdapter<DiaryThemeSection, BaseViewHolder> {

    public DiaryThemeAdapter() {
        // The first id is the content-row layout and the second is the section header layout; the
        // data list starts empty.
        super(2131558719, 2131558877, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final DiaryThemeSection item) {
        LinearLayout tagContainer = holder.getView(R.id.ll_container);
        TextView tagTextView = holder.getView(com.renvemex.basic.ui.R.id.tv_title);
        ImageView customIcon = holder.getView(com.renvemex.basic.ui.R.id.icon_custom);

        // A null t marks the custom entry: the icon shows and the tag container is removed from
        // layout. A real tag does the reverse, so a recycled row never shows both.
        if (item.t == null) {
            VisibleUtils.setVISIBLE(customIcon);
            VisibleUtils.setGONE(tagContainer);

            customIcon.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (customListener != null) {
                        customListener.onCustomClick();
                    }
                }
            });
        } else {
            VisibleUtils.setVISIBLE(tagContainer);
            VisibleUtils.setGONE(customIcon);

            tagTextView.setText(item.t.getName());
            tagContainer.setBackgroundColor(ResUtils.getColor(item.t.isSelected() ? R.color.bg_light_yellow : R.color.bg_gray));

            // The click listener is set again on each bind, so a recycled row reports the tag it
            // currently shows rather than an earlier one.
            tagContainer.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    if (tagListener != null) {
                        tagListener.onTagClick(item.t);
                    }
                }
            });
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DiaryThemeSection item) {
        TextView titleTextView = helper.getView(com.renvemex.basic.ui.R.id.tv_title);
        titleTextView.setText(item.header);

    }

    /******** Custom ********/

    private OnThemeCustomListener customListener;

    /**
     * Raised when the custom-theme entry is tapped; no argument is passed because that entry has
     * no tag.
     */
    public interface OnThemeCustomListener {
        void onCustomClick();
    }

    public void setOnDiaryThemeCustomListener(OnThemeCustomListener customListener) {
        this.customListener = customListener;
    }

    /******** Tag ********/

    private OnThemeTagListener tagListener;

    /**
     * Receives the tapped TagBean itself; isSelected is left as it was when the listener is
     * called.
     */
    public interface OnThemeTagListener {
        void onTagClick(TagBean tagBean);
    }

    public void setOnDiaryThemeListener(OnThemeTagListener listener) {
        this.tagListener = listener;
    }

}
