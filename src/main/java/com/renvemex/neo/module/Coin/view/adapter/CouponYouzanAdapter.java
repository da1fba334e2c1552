/*
 * Binds coupons tied to a YouzanBean item. Each row shows a discount or cash value, the item's
 * cover, title and original price, and a button whose label and click route depend on the coupon's
 * state and on useMode. Clicks go to a CouponYouzanAdapterListener that callers register after
 * construction; while none is registered, taps do nothing.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

public class CouponYouzanAdapter extends BaseQuickAdapter<CoinExchangeBean, BaseViewHolder> {
    /**
     * Fixed at construction. When true, valid rows label the button for use and send its tap to
     * onItemClick instead of starting an exchange.
     */
    private boolean useMode = false;
    public CouponYouzanAdapter(boolean useMode) {
        super(2131558700);
        this.useMode = useMode;
    }

    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still receives
     * their clicks.
     */
    private CouponYouzanAdapterListener listener;
    public void setOnCouponYouzanAdapterListener(CouponYouzanAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick handles row taps and use taps. onExchangeClick is raised only by the button of a
     * valid, unexchanged coupon outside useMode, since invalid rows hide the button.
     */
    public interface CouponYouzanAdapterListener {
        void onItemClick(CoinExchangeBean coinExchangeBean);
        void onExchangeClick(CoinExchangeBean coinExchangeBean);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, CoinExchangeBean data) {
        CustomShadowLayout csl = helper.getView(2131362170);
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        RCImageView riv = helper.getView(2131362873);
        TextView tvYouzanTitle = helper.getView(2131363575);
        TextView tvCash = helper.getView(2131363593);
        TextView tvPrice = helper.getView(2131363512);
        TextView tvType = helper.getView(2131363460);
        TextView tvOriginalPrice = helper.getView(2131363514);
        RCRelativeLayout rclExchange = helper.getView(2131362922);
        TextView tvExchange = helper.getView(2131363323);
        ImageView ivStatus = helper.getView(2131362467);

        // Discount coupons hide the cash view and show their discount string; cash coupons show
        // their face value in yuan.
        if (data.isDiscount()) {
            VisibleUtils.setGONE(tvCash);
            tvType.setText("折券");
            tvPrice.setText(data.getDiscountStr());
        } else {
            VisibleUtils.setVISIBLE(tvCash);
            tvType.setText("现金券");
            tvPrice.setText(data.getDenominationsYuanStr());
        }

        YouzanBean item = data.getYouzanItem();
        // Cover, title and original price are filled only when an item is attached.
        if (item != null) {
            ImageLoader.loadSmallImage(riv, item.getCoverStr());
            tvYouzanTitle.setText(item.getTitle());
            tvOriginalPrice.setText("原价\u00a5" + item.getPriceStr());
        }

        if (data.isInvalid()) {
            boolean isUsed = data.isUsed();

            // Shadow color 0 is fully transparent, so invalid rows lose their shadow, get a
            // separate background and are dimmed to 60% opacity.
            csl.setShadowColor(0);
            llContainer.setBackground(ResUtils.getDrawable(2131230835));
            llContainer.setAlpha(0.6f);

            VisibleUtils.setGONE(rclExchange);

            VisibleUtils.setVISIBLE(ivStatus);
            Drawable statusDrawable = ResUtils.getDrawable(isUsed ? 2131232669 : 2131232668);
            ivStatus.setImageDrawable(statusDrawable);
        } else {
            // #1A000000 is black at alpha 0x1A, about 10% opacity. Background and alpha are reset
            // because a recycled row may have been styled as invalid.
            csl.setShadowColor(Color.parseColor("#1A000000"));
            llContainer.setBackground(null);
            llContainer.setAlpha(1f);
            VisibleUtils.setVISIBLE(rclExchange);
            VisibleUtils.setGONE(ivStatus);
            // This label logic mirrors the branch in the button's click handler below; change them
            // together so the text matches the action taken.
            if (useMode) {
                tvExchange.setText("去使用");
            } else {
                if (data.isExchanged()) {
                    tvExchange.setText("去使用");
                } else {
                    // A price of 200, for example, shows as 200 followed by the exchange
                    // character.
                    int coinPrice = data.getCoinPrice();
                    tvExchange.setText(coinPrice + "兑");
                }
            }
        }

        // Listeners are recreated on every bind so each one captures the item now shown in this
        // recycled row.
        llContainer.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });

        rclExchange.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (listener != null) {
                    if (data.isExchanged() || useMode) {
                        // 已兑换或使用模式
                        listener.onItemClick(data);
                    } else {
                        // 可兑换
                        listener.onExchangeClick(data);
                    }
                }
            }
        });
    }
}
