/*
 * Shows a list of strings, each with its 1-based position number beside it.
 */
package com.renvemex.neo.module.ContentItem.view.cell;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NumberedTextCellAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public NumberedTextCellAdapter() {
        super(2131558695);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvText = helper.getView(2131363340);
        TextView tvNumber = helper.getView(2131363450);

        // Addition runs before concatenation, so position 2 gives 3 + "" = "3", not "21".
        tvNumber.setText(helper.getAdapterPosition() + 1 + "");
        tvText.setText(item);
    }
}
