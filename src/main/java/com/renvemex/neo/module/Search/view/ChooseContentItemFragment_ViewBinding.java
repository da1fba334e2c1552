/*
 * Binds the fragment's multi-state view and recycler view fields to views in a given root when
 * constructed, and clears them again on unbind. unbind can run once per binding; a second call
 * throws IllegalStateException because the target reference is already null.
 */
package com.renvemex.neo.module.Search.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;

public class ChooseContentItemFragment_ViewBinding implements Unbinder
{
    private ChooseContentItemFragment target;

    public ChooseContentItemFragment_ViewBinding(ChooseContentItemFragment target, View source)
    {
        this.target = target;

        // Fails if either view is missing from source or has a different type.
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMultiStateView, "field 'mMsv'", MultiStateView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        ChooseContentItemFragment target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMsv = null;
        target.mRv = null;
    }
}
