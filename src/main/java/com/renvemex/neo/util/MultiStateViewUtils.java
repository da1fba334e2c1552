/*
 * Static helpers for a MultiStateView. Four methods switch it to the loading, error, empty or
 * content state, and the listener methods make the error and empty views clickable so that a tap
 * runs a single SimpleListener.
 */
package com.renvemex.neo.util;

import android.view.View;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.kennyc.view.MultiStateView;

public class MultiStateViewUtils {

    public static void showLoading(MultiStateView msv) {
        msv.setViewState(MultiStateView.ViewState.LOADING);
    }

    public static void showError(MultiStateView msv) {
        msv.setViewState(MultiStateView.ViewState.ERROR);
    }

    public static void showEmpty(MultiStateView msv) {
        msv.setViewState(MultiStateView.ViewState.EMPTY);
    }

    public static void showContent(MultiStateView msv) {
        msv.setViewState(MultiStateView.ViewState.CONTENT);
    }

    // 设置点击回调
    public static void setClickListeners(MultiStateView msv, SimpleListener simpleListener) {
        // The same listener goes on both the empty and the error views, so a tap on either one
        // runs the same callback.
        setEmptyClickListener(msv, simpleListener);
        setErrorClickListener(msv, simpleListener);
    }

    // 设置错误的点击
    public static void setErrorClickListener(MultiStateView msv, final SimpleListener simpleListener) {
        // If the ERROR state has no view, getView gives null here and nothing is attached, with no
        // error raised.
        View errorView = msv.getView(MultiStateView.ViewState.ERROR);
        if (errorView != null) {
            errorView.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    // simpleListener is called without a null check, so callers must pass a
                    // non-null one.
                    simpleListener.onResult();
                }
            });
        }
    }

    // 设置空数据的点击
    public static void setEmptyClickListener(MultiStateView msv, final SimpleListener simpleListener) {
        // Works like the error case, but for the EMPTY view. The listener is bound to whatever
        // view is present at this moment.
        View emptyView = msv.getView(MultiStateView.ViewState.EMPTY);
        if (emptyView != null) {
            emptyView.setOnClickListener(new OnClickListener2() {
                @Override
                public void onClick2(View v) {
                    simpleListener.onResult();
                }
            });
        }
    }
}
