/*
 * Shows a list of strings as plain text, one per row of the item_text layout.
 */
package com.renvemex.neo.module.ImageEdit.option;

import android.widget.TextView;

import com.renvemex.neo.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TextAdapter() {
        super(R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tv = holder.getView(R.id.tv);
        // The row's text view shows the string exactly as given, without any formatting.
        tv.setText(item);
    }
}
