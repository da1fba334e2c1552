/*
 * Request listener for the home hot words. onSuccess, onFailed and onError each choose between
 * HomeFragment.showHotSearch and hideHotSearch, and every one of them first checks that the
 * fragment is still added; onStart and onFinish do nothing.
 */
package com.renvemex.neo.module.Home.view;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Home.model.HomeHotwordsBean;

/**
 * Shows the home hot search words; no words or a failed request hide the row. Nothing is done once
 * the fragment has left its activity.
 */
class HotSearchCallback implements RequestListener<HomeHotwordsBean, BmyResponse<HomeHotwordsBean>> {
    final HomeFragment fragment;

    HotSearchCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(int code, HomeHotwordsBean result, BmyResponse<HomeHotwordsBean> response) {
        if (!fragment.isAdded()) return;

        // A success can still carry no data: a null result, or a words list that isListEmpty
        // reports as empty, hides the row, so showHotSearch gets only a list with words in it.
        if (result != null && !ArrayAndListUtils.isListEmpty(result.getWords())) {
            fragment.showHotSearch(result.getWords());
        } else {
            fragment.hideHotSearch();
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failed code and an error are handled alike; neither the code nor the message is shown.
        if (fragment.isAdded()) fragment.hideHotSearch();
    }

    @Override
    public void onError(ExceptionHandle e) {
        if (fragment.isAdded()) fragment.hideHotSearch();
    }

    @Override
    public void onFinish() {}
}
