/*
 * Inflates item_coin_exchange_record for each row and binds its record into the row's
 * exchange_view, passing null where a click listener would go.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Coin.model.CoinExchangeRecordBean;
import com.renvemex.neo.module.Coin.view.other.CoinExchangeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One row per coin exchange record: its denomination and name, drawn by CoinExchangeView.
 */
public class CoinExchangeRecordAdapter extends BaseQuickAdapter<CoinExchangeRecordBean, BaseViewHolder> {

    public CoinExchangeRecordAdapter() {
        super(R.layout.item_coin_exchange_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinExchangeRecordBean item) {
        CoinExchangeView exchangeView = helper.getView(R.id.exchange_view);
        // convert runs on every bind, including recycled rows, so each row is bound afresh for its
        // current item.
        exchangeView.bindRecord(item, null);
    }
}
