/*
 * Dialog content view shown after a coin exchange succeeds. initView inflates the layout and
 * stores the container, the confirm text and a nested CoinExchangeView in package-visible fields,
 * so other classes in this package can fill them. The close image and confirm text each get a
 * listener built from this view.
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

public class CoinExchangeSuccessDialogView extends RCRelativeLayout {

    /**
     * These fields have no access modifier, so code in this package can read and set them
     * directly.
     */
    RCRelativeLayout container;
    TextView confirmText;
    CoinExchangeView exchangeView;

    public CoinExchangeSuccessDialogView(Context context) {
        this(context, null);
    }

    public CoinExchangeSuccessDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinExchangeSuccessDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.dialog_view_coin_exchange_success, this, true);

        ImageView closeImage = findViewById(R.id.close_image);
        exchangeView = findViewById(R.id.exchange_view);
        container = findViewById(R.id.container);
        confirmText = findViewById(R.id.confirm_text);

        // Each listener receives this view rather than a callback.
        closeImage.setOnClickListener(new SuccessCloseListener(this));
        confirmText.setOnClickListener(new SuccessConfirmListener(this));
    }

    DialogLayer anyLayer;

}
