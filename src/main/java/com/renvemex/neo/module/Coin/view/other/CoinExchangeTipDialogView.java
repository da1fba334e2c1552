/*
 * Dialog content view for a tip about a coin exchange. initView inflates the tip layout and keeps
 * the nested CoinExchangeView, container, title and message in package-visible fields for code in
 * this package to fill. The close image and confirm text each get a listener built from this view.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvemex.neo.R;
import com.gcssloop.widget.RCRelativeLayout;

import per.goweii.anylayer.DialogLayer;

public class CoinExchangeTipDialogView extends RCRelativeLayout {

    CoinExchangeView exchangeView;
    RCRelativeLayout container;
    TextView titleText;
    TextView messageText;

    public CoinExchangeTipDialogView(Context context) {
        this(context, null);
    }

    public CoinExchangeTipDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinExchangeTipDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.dialog_view_coin_exchange_tip, this, true);

        ImageView closeImage = findViewById(R.id.close_image);
        exchangeView = findViewById(R.id.exchange_view);
        titleText = findViewById(R.id.tip_title_text);
        messageText = findViewById(R.id.message_text);
        // The confirm text stays local here, unlike in the success dialog, so only the listener
        // attached below refers to it.
        TextView confirmText = findViewById(R.id.tip_confirm_text);
        container = findViewById(R.id.tip_container);

        // The ids in this layout carry a tip_ prefix, so they are looked up under those names.
        closeImage.setOnClickListener(new TipCloseListener(this));
        confirmText.setOnClickListener(new TipConfirmListener(this));
    }

    DialogLayer anyLayer;

}
