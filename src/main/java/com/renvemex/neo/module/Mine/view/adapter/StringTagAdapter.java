/*
 * Lists string tags and shows a check mark on the tag equal to the value given at construction.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.utils.VisibleUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StringTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String selectedValue;

    public StringTagAdapter(String selectedValue) {
        super(2131558759);
        this.selectedValue = selectedValue;
    }


    @Override
    protected void convert(BaseViewHolder helper, String tagStr) {
        TextView tagText = helper.getView(2131363396);
        ImageView checkImage = helper.getView(2131362490);

        tagText.setText(tagStr);

        // With a null or empty selectedValue, the check image's visibility is not touched, so it
        // stays as inflated or as a recycled row left it. Otherwise only an exact match shows the
        // check.
        if (!TextUtils.isEmpty(selectedValue)) {
            boolean showCheck = selectedValue.equals(tagStr);
            checkImage.setVisibility(VisibleUtils.getVisibleOrInvisible(showCheck));
        }
    }
}
