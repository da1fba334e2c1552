/*
 * Binds coupon rows. Each row gets its face value, usage threshold, name, coin price and expiry
 * text, then is styled by state. Invalid coupons are dimmed and show a status image chosen by
 * isUsed in place of the action text. Valid ones show the action text, and its wording and the
 * price's visibility depend on useMode and on whether the coupon was already exchanged.
 */
package com.renvemex.neo.module.Coin.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.util.ConfigManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CoinExchangeAdapter extends BaseQuickAdapter<CoinExchangeBean, BaseViewHolder> {
    /**
     * Fixed in the constructor; when true, every valid row offers the use action and hides the
     * coin price.
     */
    private boolean useMode = false;
    public CoinExchangeAdapter(boolean useMode) {
        super(2131558699);
        this.useMode = useMode;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder holder, CoinExchangeBean data) {
        RelativeLayout container = holder.getView(2131362999);
        ImageView couponImage = holder.getView(2131362392);
        TextView denominationsText = holder.getView(2131363478);
        TextView conditionText = holder.getView(2131363338);
        TextView couponNameText = holder.getView(2131363490);
        TextView endAtText = holder.getView(2131363390);
        TextView endAtShownText = holder.getView(2131363387);
        TextView priceText = holder.getView(2131363322);
        TextView actionText = holder.getView(2131363428);
        ImageView statusImage = holder.getView(2131362467);

        denominationsText.setText(data.getDenominationsYuanStr());
        int condition = data.getCondition();
        // A condition of 0 means the coupon has no spending threshold; otherwise the threshold is
        // shown in yuan.
        if (condition == 0) {
            conditionText.setText("无门槛");
        } else {
            conditionText.setText("满" + data.getConditionYuanStr() + "元使用");
        }
        couponNameText.setText(data.getCouponName());
        int coinPrice = data.getCoinPrice();
        priceText.setText(coinPrice + ConfigManager.getInstance().getCoinName());

        // The same expiry text goes into two views; the state branches below decide which one is
        // visible.
        String endAtContent = "有效期至" + data.getEndAt();
        endAtText.setText(endAtContent);
        endAtShownText.setText(endAtContent);

        // The states share views, so each branch resets the visibilities it relies on; a recycled
        // row keeps the previous item's settings.
        if (data.isInvalid()) {
            boolean isUsed = data.isUsed();

            // Invalid rows are dimmed to 60% opacity and get a fixed coupon image. The status
            // image picked by isUsed replaces the action text.
            container.setAlpha(0.6f);
            couponImage.setImageDrawable(ResUtils.getDrawable(2131232671));

            VisibleUtils.setGONE(actionText);

            VisibleUtils.setVISIBLE(statusImage);
            Drawable statusDrawable = ResUtils.getDrawable(isUsed ? 2131232669 : 2131232668);
            statusImage.setImageDrawable(statusDrawable);

            VisibleUtils.setINVISIBLE(endAtText);
            VisibleUtils.setGONE(priceText);
        } else {
            // endAtText is made invisible on both branches, so it still takes up its space in the
            // layout.
            VisibleUtils.setINVISIBLE(endAtText);
            VisibleUtils.setGONE(endAtShownText);
            container.setAlpha(1f);
            VisibleUtils.setGONE(statusImage);
            VisibleUtils.setVISIBLE(actionText);
            VisibleUtils.setVISIBLE(priceText);

            // useMode takes precedence over isExchanged. For example, an unexchanged coupon in
            // useMode still gets the use label and no price, the same as an exchanged coupon
            // outside useMode.
            if (useMode) {
                VisibleUtils.setINVISIBLE(endAtText);
                VisibleUtils.setGONE(priceText);
                actionText.setText("立即使用");
                VisibleUtils.setVISIBLE(endAtShownText);
            } else {
                if (data.isExchanged()) {
                    VisibleUtils.setGONE(priceText);
                    VisibleUtils.setVISIBLE(endAtShownText);
                    actionText.setText("立即使用");
                } else {
                    actionText.setText("立即兑换");
                }
            }
        }
    }
}
