/*
 * Holds the header it belongs to and uses its package-visible fields. A click highlights the movie
 * text first and then calls the listener if one is set.
 */
package com.renvemex.neo.module.Mine.view.other;

import android.view.View;

/**
 * Click on the movie button of the feeds header: highlights it and tells the header's listener, if
 * one is set.
 */
class MovieFeedsClickListener implements View.OnClickListener {
    final HomepageFeedsHeaderView view;

    MovieFeedsClickListener(HomepageFeedsHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.highlightText(view.movieText);
        if (view.listener != null) {
            view.listener.onMovieClick();
        }
    }
}
