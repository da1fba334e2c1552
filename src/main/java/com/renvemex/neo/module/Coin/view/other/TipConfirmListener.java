/*
 * Behaves like the tip dialog's close button: it reads anyLayer at click time and does nothing
 * when the dialog has no layer.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.view.View;

/**
 * The confirm button of the exchange tip dialog: dismisses the layer the dialog is shown in, when there is one.
 */
class TipConfirmListener implements View.OnClickListener {
    final CoinExchangeTipDialogView view;

    TipConfirmListener(CoinExchangeTipDialogView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.anyLayer != null) {
            view.anyLayer.f();
        }
    }
}
