/*
 * Looks up the fragment's multi-state view, refresh layout and list by resource id in the given
 * root view and stores them in the fragment's fields; unbind nulls those fields again and may run
 * only once.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiaryBookNewTagListRcFragment_ViewBinding implements Unbinder {
    private DiaryBookNewTagListRcFragment target;

    public DiaryBookNewTagListRcFragment_ViewBinding(DiaryBookNewTagListRcFragment target, View source) {
        this.target = target;

        target.mMsv = Utils.findRequiredViewAsType(source, R.id.id_msv, "field 'mMsv'", MultiStateView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.id_srl, "field 'mSrl'", SmartRefreshLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.id_rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DiaryBookNewTagListRcFragment target = this.target;
        // A second call throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsv = null;
        target.mSrl = null;
        target.mRv = null;
    }
}
