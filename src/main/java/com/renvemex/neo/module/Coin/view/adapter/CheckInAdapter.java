/*
 * Binds one check-in day per list row. Each row shows either a checked or an unchecked panel, a
 * day label, and the same coin reward text in two places, and can be forced to a width the caller
 * supplies.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Coin.model.CheckInBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CheckInAdapter extends BaseQuickAdapter<CheckInBean, BaseViewHolder> {
    /**
     * Row width in pixels applied to the container; zero or less keeps the layout's own width.
     */
    private int itemWidth;
    public CheckInAdapter(int itemWidth) {
        super(2131558768);
        this.itemWidth = itemWidth;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CheckInBean data) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        TextView tvDay = helper.getView(2131363396);
        LinearLayout llUnChecked = helper.getView(2131362745);
        LinearLayout llChecked = helper.getView(2131362575);
        TextView tvCoin1 = helper.getView(2131363321);
        TextView tvCoin2 = helper.getView(2131363326);

        // Both panels are hidden first because rows are recycled; otherwise a row reused from a
        // checked day would keep its checked panel visible.
        VisibleUtils.setGONE(llUnChecked, llChecked);
        if (data.isCheckIn()) {
            VisibleUtils.setVISIBLE(llChecked);
            tvDay.setText("已签到");
        } else {
            VisibleUtils.setVISIBLE(llUnChecked);
            tvDay.setText(data.getDay() + "天");
        }

        int coins = data.getCoins();
        String coinStr;
        // Rewards below 1000 show as a plus and the number, e.g. 500 gives +500. Larger rewards
        // are divided by 1000 and get a k suffix with no plus, e.g. 1500 becomes formatFloat(1.5f)
        // followed by k.
        if (coins < 1000) {
            coinStr = "+" + coins;
        } else {
            coinStr = AppHelper.formatFloat(coins / 1000f) + "k";
        }
        tvCoin1.setText(coinStr);
        tvCoin2.setText(coinStr);

        if (itemWidth > 0) {
            ViewGroup.LayoutParams vlp = llContainer.getLayoutParams();
            vlp.width = itemWidth;
            llContainer.setLayoutParams(vlp);
        }
    }
}
