/*
 * Binds the fragment's multi-state view, recycler view and refresh layout fields to views in a
 * given root when constructed, and sets them back to null on unbind. The binding keeps its target
 * only until unbind, so a second unbind throws IllegalStateException.
 */
package com.renvemex.neo.module.Search.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiarySearchFragment_ViewBinding implements Unbinder
{
    private DiarySearchFragment target;

    public DiarySearchFragment_ViewBinding(DiarySearchFragment target, View source)
    {
        this.target = target;

        // Each lookup fails if the view is missing from source or has another type, so the layout
        // must contain all three ids.
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMultiStateView, "field 'mMsv'", MultiStateView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.mSrl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind()
    {
        DiarySearchFragment target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes a repeated unbind hit the check above.
        this.target = null;

        target.mMsv = null;
        target.mRv = null;
        target.mSrl = null;
    }
}
