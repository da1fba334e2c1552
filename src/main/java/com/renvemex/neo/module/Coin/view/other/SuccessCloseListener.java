/*
 * Looks up anyLayer on each click rather than once, so a layer attached later is still reached;
 * when it is null, the click is ignored.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.view.View;

/**
 * The close button of the exchange success dialog: dismisses the layer the dialog is shown in, when there is one.
 */
class SuccessCloseListener implements View.OnClickListener {
    final CoinExchangeSuccessDialogView view;

    SuccessCloseListener(CoinExchangeSuccessDialogView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.anyLayer != null) {
            view.anyLayer.f();
        }
    }
}
