/*
 * Only onSearchClick reaches HomeFragment, through openSearch; the search box here acts as a
 * button that leads to another screen.
 */
package com.renvemex.neo.module.Home.view;

import com.renvemex.neo.common.View.CustomSearchView;

/**
 * A tap on the home search box opens the search screen; submitting does nothing here.
 */
class SearchViewListener implements CustomSearchView.SearchViewListener {
    final HomeFragment fragment;

    SearchViewListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchClick() {
        fragment.openSearch();
    }

    @Override
    public void onSearchSubmit() {}
}
