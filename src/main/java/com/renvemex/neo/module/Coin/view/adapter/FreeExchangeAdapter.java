/*
 * Binds items offered for coins. Each row shows a cover, a title, a struck-through original price
 * and a coin price, optionally at a fixed width. A tap on the row reports an exchange request and
 * a tap on the cover reports an item tap to a registered FreeExchangeAdapterListener.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomSquareImageView;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class FreeExchangeAdapter extends BaseQuickAdapter<CoinExchangeBean, BaseViewHolder> {
    /**
     * Width in pixels applied to each row's container; zero or less keeps the layout's own width.
     */
    private int itemWidth;
    public FreeExchangeAdapter(int itemWidth) {
        super(2131558731);
        this.itemWidth = itemWidth;
    }

    /**
     * Read when a click happens, so it may be set or replaced after binding; while it is null,
     * clicks are ignored.
     */
    private FreeExchangeAdapterListener listener;
    public void setOnFreeExchangeAdapterListener(FreeExchangeAdapterListener listener) {
        this.listener = listener;
    }

    public interface FreeExchangeAdapterListener {
        void onItemClick(CoinExchangeBean coinExchangeBean);
        void onExchangeClick(CoinExchangeBean coinExchangeBean);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CoinExchangeBean data) {
        RCRelativeLayout rclContainer = helper.getView(2131362913);
        CustomSquareImageView csiv = helper.getView(2131362116);
        TextView tvYouzanTitle = helper.getView(2131363575);
        TextView tvPriceExchange = helper.getView(2131363323);
        TextView tvOriginalPrice = helper.getView(2131363512);

        YouzanBean item = data.getYouzanItem();
        if (item != null) {
            ImageLoader.loadSmallImage(csiv, item.getCoverStr());
            tvYouzanTitle.setText(item.getTitle());
            tvOriginalPrice.setText("\u00a5" + item.getPriceStr());
            // OR-ing the flag keeps the view's other paint flags and makes repeated binds
            // harmless.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Set outside the item check, so the coin price shows even when no item is attached.
        tvPriceExchange.setText(data.getCoinPrice() + "兑");

        if (itemWidth > 0) {
            ViewGroup.LayoutParams vlp = rclContainer.getLayoutParams();
            vlp.width = itemWidth;
            rclContainer.setLayoutParams(vlp);
        }

        // Both listeners are recreated on each bind so they capture the current item of this
        // recycled row.
        rclContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onExchangeClick(data);
                }
            }
        });
        csiv.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }
}
