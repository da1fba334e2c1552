/*
 * Fills and shows a confirmation dialog for exchanging coins for either a Youzan item voucher or a
 * cash voucher. setData picks one of the two layouts. Each filler sets the title, the coin price
 * with the configured coin name, the validity label and the remaining days, then fills its own
 * fields and hides the other layout. showDialog wraps this view in an AnyLayer DialogLayer and
 * keeps a reference so the confirm and close buttons can reach it. The confirm button only reports
 * onUseCoupon to the registered listener.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.ImageLoader;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.e_2;
import per.goweii.anylayer.g_2;

public class CoinExchangeDialogView extends RCRelativeLayout {
    private TextView coinPriceText;                         // 兑换所需数量
    private TextView unitText;                              // 币种名称（根据coinName变化）
    private TextView validityLabel;                         // 红包有效期/现金券有效期
    private TextView remainingDaysText;                     // 有效期
    private TextView priceSummaryText;                      // 数量加币种名称

    /**
     * After a filler runs, exactly one of these two is visible: the filler makes its own layout
     * visible and sets the other to gone.
     */
    private RelativeLayout youzanLayout;                    // 有赞商品布局
    private RelativeLayout moneyLayout;                     // 现金券布局

    //region 有赞商品布局
    private TextView denominationLabel;                     // 面额标记
    private TextView amountText;                            // 面额或折扣
    private TextView discountText;                          // 折扣标记
    private RCImageView coverImage;                         // 图片
    private TextView itemTitleText;                         // 商品标题
    //endregion

    //region 现金券布局
    private TextView conditionText;                         // 条件(满X元可用)
    private TextView moneyAmountText;                       // 优惠金额(X元)
    private TextView couponNameText;                        // 现金券名称
    //endregion

    private TextView titleText;                             // 标题
    private TextView useButton;                             // 确认按钮
    private TextView closeButton;                           // 关闭
    /**
     * Null until setOnCoinExchangeDialogListener is called; while it is null, the confirm button
     * does nothing, not even calling dismissDialog.
     */
    private OnCoinExchangeListener listener;

    /**
     * Replaced by each showDialog call; it is null before the first call, so dismissDialog does
     * nothing until then.
     */
    private DialogLayer dialogLayer;

    public CoinExchangeDialogView(Context context) {
        this(context, null, 0);
    }

    public CoinExchangeDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinExchangeDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Only looks up the views and wires the two buttons; no data appears until setData or
     * setDataOfMoney fills the text fields.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_coin_dialog_exchange, this, true);

        titleText = findViewById(R.id.tv_dialog_coin_exchange_title);
        coinPriceText = findViewById(R.id.tv_dialog_coin_exchange_coin_price);
        unitText = findViewById(R.id.tv_dialog_coin_exchange_unit);
        validityLabel = findViewById(R.id.tv_dialog_coin_exchange_validity_label);
        remainingDaysText = findViewById(R.id.tv_dialog_coin_exchange_remaining_days);
        priceSummaryText = findViewById(R.id.tv_dialog_coin_exchange_price_summary);

        //region 有赞商品布局
        youzanLayout = findViewById(R.id.rl_layout_youzan);

        denominationLabel = findViewById(R.id.tv_dialog_coin_exchange_denominations_label);
        amountText = findViewById(R.id.tv_dialog_coin_exchange_amount);
        discountText = findViewById(R.id.tv_dialog_coin_exchange_discount);

        coverImage = findViewById(R.id.iv_dialog_coin_exchange_cover);
        itemTitleText = findViewById(R.id.tv_dialog_coin_exchange_item_title);
        //endregion

        //region 现金券布局
        moneyLayout = findViewById(R.id.rl_layout_money);
        conditionText = findViewById(R.id.tv_dialog_coin_exchange_condition);
        moneyAmountText = findViewById(R.id.tv_dialog_coin_exchange_money_amount);
        couponNameText = findViewById(R.id.tv_dialog_coin_exchange_coupon_name);
        //endregion

        useButton = findViewById(R.id.tv_confirm);
        closeButton = findViewById(R.id.tv_close);

        useButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                onUseClicked();
            }
        });
        closeButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Calls dismissDialog first and then notifies the listener, and does both only when a listener
     * is set.
     */
    private void onUseClicked() {
        if (listener != null) {
            dismissDialog();
            listener.onUseCoupon();
        }
    }

    /**
     * Called only from setData, after the Youzan id check. A price of 500 with coin name N gives
     * "500" in the price view, "N，" in the unit view and "500N" in the summary.
     */
    @SuppressLint("SetTextI18n")
    private void setDataOfYouzan(CoinExchangeBean bean) {
        VisibleUtils.setVISIBLE(youzanLayout);
        VisibleUtils.setGONE(moneyLayout);

        titleText.setText("兑换红包券");
        String coinName = ConfigManager.getInstance().getCoinName();
        unitText.setText(coinName + "，");

        String coinPrice = bean.getCoinPrice() + "";
        coinPriceText.setText(coinPrice);

        validityLabel.setText("红包有效期");
        priceSummaryText.setText(coinPrice + coinName);

        remainingDaysText.setText(String.valueOf(bean.getRemainingDays()));
        // A discount coupon shows the discount marker and the discount text; any other coupon
        // shows the denomination label with the denomination in yuan.
        if (bean.isDiscount()) {
            VisibleUtils.setVISIBLE(discountText);
            VisibleUtils.setGONE(denominationLabel);
            amountText.setText(bean.getDiscountStr());
        } else {
            VisibleUtils.setVISIBLE(denominationLabel);
            VisibleUtils.setGONE(discountText);
            amountText.setText(bean.getDenominationsYuanStr());
        }

        // If no Youzan item is attached, the cover and title keep whatever they showed before.
        YouzanBean youzanBean = bean.getYouzanItem();
        if (youzanBean != null) {
            ImageLoader.loadSmallImage(coverImage, youzanBean.getCoverStr());
            itemTitleText.setText(youzanBean.getTitle());
        }
    }

    /**
     * Creates a new layer on every call and stores it before configuring it. It passes this view,
     * the dialog_bg color resource, centred gravity and an animator pair, then calls x.
     */
    public void showDialog() {
        DialogLayer dialogLayer = AnyLayer.a(getContext());
        this.dialogLayer = dialogLayer;
        dialogLayer.L(this);
        dialogLayer.H(R.color.dialog_bg);
        dialogLayer.O(Gravity.CENTER);
        // Supplies the two Animator factories for the target view, built by e_2.m and e_2.n.
        dialogLayer.K(new g_2.c_2() {
            @Override
            public Animator a(View target) {
                return e_2.m(target);
            }

            @Override
            public Animator b(View target) {
                return e_2.n(target);
            }
        });
        dialogLayer.x();
    }

    /**
     * Calls f on the most recently created layer, if there is one.
     */
    private void dismissDialog() {
        if (dialogLayer != null) {
            dialogLayer.f();
        }
    }

    /**
     * A Youzan item that is present with a non-empty id selects the Youzan filler. A null item, or
     * an item whose id is null or empty, falls back to the cash layout; for example, an item with
     * id "" is shown as a cash voucher.
     */
    public void setData(CoinExchangeBean bean) {
        YouzanBean youzanBean = bean.getYouzanItem();
        if (youzanBean != null && !TextUtils.isEmpty(youzanBean.getId())) {
            // 有Youzan属性，知道为Youzan
            setDataOfYouzan(bean);
        } else {
            setDataOfMoney(bean);
        }
    }

    /**
     * Public, so callers can force the cash layout without the Youzan check in setData. It repeats
     * the title, price, unit and validity steps of setDataOfYouzan, using cash-voucher wording.
     */
    @SuppressLint("SetTextI18n")
    public void setDataOfMoney(CoinExchangeBean bean) {
        VisibleUtils.setVISIBLE(moneyLayout);
        VisibleUtils.setGONE(youzanLayout);

        titleText.setText("兑换现金券");
        String coinName = ConfigManager.getInstance().getCoinName();
        unitText.setText(coinName + "，");

        String coinPrice = bean.getCoinPrice() + "";
        coinPriceText.setText(coinPrice);

        validityLabel.setText("现金券有效期");
        priceSummaryText.setText(coinPrice + coinName);

        remainingDaysText.setText(String.valueOf(bean.getRemainingDays()));

        // Only a condition of exactly 0 shows the no-threshold text. Any other value, negatives
        // included, shows "满" + getConditionYuanStr() + "可用".
        if (bean.getCondition() == 0) {
            conditionText.setText("无门槛");
        } else {
            conditionText.setText("满" + bean.getConditionYuanStr() + "可用");
        }
        moneyAmountText.setText(bean.getDenominationsYuanStr());
        couponNameText.setText(bean.getCouponName());
    }

    /**
     * Its single callback is fired by the confirm button, after dismissDialog.
     */
    public interface OnCoinExchangeListener {
        void onUseCoupon();
    }

    public void setOnCoinExchangeDialogListener(OnCoinExchangeListener listener) {
        this.listener = listener;
    }
}
