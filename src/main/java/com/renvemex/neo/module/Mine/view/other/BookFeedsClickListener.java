/*
 * Keeps a reference to its header and reads its fields directly, which needs package access. The
 * book text is highlighted first, then the optional listener hears of it.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.view.View;

/**
 * Click on the book button of the feeds header: highlights it and tells the header's listener, if
 * one is set.
 */
class BookFeedsClickListener implements View.OnClickListener {
    final HomepageFeedsHeaderView view;

    BookFeedsClickListener(HomepageFeedsHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.highlightText(view.bookText);
        if (view.listener != null) {
            view.listener.onBookClick();
        }
    }
}
