/*
 * Binds one coin transaction per row: name, creation time and amount, where isAdd decides both a
 * leading plus sign and the amount's color.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.module.Coin.model.CoinRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CoinRecordAdapter extends BaseQuickAdapter<CoinRecordBean, BaseViewHolder> {
    public CoinRecordAdapter() {
        super(2131558677);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, CoinRecordBean data) {
        TextView nameText = holder.getView(2131363490);
        TextView createAtText = holder.getView(2131363382);
        TextView amountText = holder.getView(2131363290);

        nameText.setText(data.getName());
        createAtText.setText(data.getCreatedAtText());

        // Only additions get a sign added, e.g. 20 shows as +20; otherwise the amount is printed
        // exactly as getAmount returns it.
        String amountStr = "" + data.getAmount();
        if (data.isAdd()) {
            amountText.setText("+" + amountStr);
        } else {
            amountText.setText(amountStr);
        }

        amountText.setTextColor(ResUtils.getColor(data.isAdd() ? 2131099737 : 2131099738));
    }
}
