/*
 * Binds SearchActivity's state view and list from the inflated view tree. Clicks on the list are
 * routed to hideKeyboard through a debouncing listener. unbind clears those fields and the click
 * listener, and a second call throws.
 */
package com.renvemex.neo.module.Search.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    private View rvView;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
        View view = Utils.findRequiredView(source, R.id.rv, "field 'mRv' and method 'hideKeyboard'");
        target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
        // The list view is kept so that unbind can remove its click listener.
        this.rvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.hideKeyboard();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A cleared target marks the binding as already released, so repeated unbinding is
        // refused.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mMsv = null;
            target.mRv = null;
            this.rvView.setOnClickListener(null);
            this.rvView = null;
        }
    }
}
