/*
 * Holds its header and reads the header's fields through package access. The shop text is
 * highlighted on every click, even when no listener is set to be told.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.view.View;

/**
 * Click on the shop button of the feeds header: highlights it and tells the header's listener, if
 * one is set.
 */
class ShopFeedsClickListener implements View.OnClickListener {
    final HomepageFeedsHeaderView view;

    ShopFeedsClickListener(HomepageFeedsHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.highlightText(view.shopText);
        if (view.listener != null) {
            view.listener.onShopClick();
        }
    }
}
