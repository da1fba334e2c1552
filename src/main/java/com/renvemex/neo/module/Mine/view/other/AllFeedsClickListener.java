/*
 * Keeps the header it was made for and reads that header's fields directly on click, so it must
 * stay in the header's package. The highlight is applied before the listener is told.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.view.View;

/**
 * Click on the "all" button of the feeds header: highlights it and tells the header's listener, if
 * one is set.
 */
class AllFeedsClickListener implements View.OnClickListener {
    final HomepageFeedsHeaderView view;

    AllFeedsClickListener(HomepageFeedsHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.highlightText(view.allFeedsText);
        if (view.listener != null) {
            view.listener.onAllClick();
        }
    }
}
