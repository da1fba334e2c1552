/*
 * Card that shows a denomination and a name from either a CoinExchangeBean or a
 * CoinExchangeRecordBean. setData only displays an exchange bean and sets its icon. bindExchange
 * does the same with a different icon and routes icon taps with the bean to OnBeanClickListener.
 * bindRecord fills the texts and routes icon taps to OnRecordClickListener without touching the
 * icon drawable, so a reused card keeps whatever icon it showed before.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeRecordBean;
import com.gcssloop.widget.RCRelativeLayout;

public class CoinExchangeView extends RCRelativeLayout {

    private TextView denominationsText;
    private TextView nameText;
    private ImageView iconImage;

    public CoinExchangeView(Context context) {
        this(context, null);
    }

    public CoinExchangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_coin_exchange, this, true);

        denominationsText = findViewById(R.id.denominations_text);
        nameText = findViewById(R.id.name_text);
        iconImage = findViewById(R.id.icon_image);
    }

    @SuppressLint("SetTextI18n")
    public void setData(CoinExchangeBean bean) {
        // String concatenation turns the denomination into text whatever its type, so a value of
        // 100 displays as 100.
        denominationsText.setText("" + bean.getDenominations());
        nameText.setText(bean.getSafeName());

        // The icon is picked by a fixed resource id, which differs from the one bindExchange uses.
        Drawable icon = ResUtils.getDrawable(2131232532);
        iconImage.setImageDrawable(icon);
    }

    @SuppressLint("SetTextI18n")
    public void bindRecord(CoinExchangeRecordBean bean, OnRecordClickListener onRecordClickListener) {
        denominationsText.setText("" + bean.getDenominations());
        nameText.setText(bean.getSafeName());
        // The listener captures the card, the callback and this bean, and it replaces any click
        // listener set by an earlier bind.
        iconImage.setOnClickListener(new RecordItemClickListener(this, onRecordClickListener, bean));
    }


    @SuppressLint("SetTextI18n")
    public void bindExchange(CoinExchangeBean bean, OnBeanClickListener onBeanClickListener) {
        denominationsText.setText("" + bean.getDenominations());
        nameText.setText(bean.getSafeName());

        Drawable icon = ResUtils.getDrawable(2131232534);
        iconImage.setImageDrawable(icon);
        // Rebinding a recycled card swaps in a listener for the new bean, so a tap reports the
        // bean bound last.
        iconImage.setOnClickListener(new BeanItemClickListener(this, onBeanClickListener, bean));
    }

    public interface OnBeanClickListener {
        void onBeanClick(CoinExchangeBean bean);
    }

    public interface OnRecordClickListener {
        void onRecordClick(CoinExchangeRecordBean bean);
    }
}
