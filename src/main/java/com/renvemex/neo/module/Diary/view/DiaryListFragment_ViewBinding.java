/*
 * Attaches the three views a DiaryListFragment needs, looked up by id, and detaches them again.
 * The constructor finds each required view in the given root, casts it and assigns the fragment's
 * field. unbind clears those fields and the stored target.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiaryListFragment_ViewBinding implements Unbinder {
    private DiaryListFragment target;

    /**
     * Each lookup fails with the quoted field name when the id is missing or the view has another
     * type.
     */
    public DiaryListFragment_ViewBinding(DiaryListFragment target, View source) {
        this.target = target;

        target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMsv, "field 'mMsv'", MultiStateView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.mSrl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DiaryListFragment target = this.target;
        // A second unbind call throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsv = null;
        target.mRv = null;
        target.mSrl = null;
    }
}
