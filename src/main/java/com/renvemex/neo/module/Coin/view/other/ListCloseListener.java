/*
 * Reads anyLayer at click time, not at construction, so a layer set after this listener was made
 * is still used; with none, the click does nothing.
 */
package com.renvemex.neo.module.Coin.view.other;

import android.view.View;

/**
 * The close button of the exchange list dialog: dismisses the layer the dialog is shown in, when there is one.
 */
class ListCloseListener implements View.OnClickListener {
    final CoinExchangeListDialogView view;

    ListCloseListener(CoinExchangeListDialogView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.anyLayer != null) {
            view.anyLayer.f();
        }
    }
}
