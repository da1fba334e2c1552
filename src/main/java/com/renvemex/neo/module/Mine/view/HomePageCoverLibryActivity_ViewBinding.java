/*
 * Binds the cover library's state container and grid to the activity's fields; unbind clears both
 * fields and throws if it is called a second time.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

// 个人主页封面库
public class HomePageCoverLibryActivity_ViewBinding implements Unbinder {
    private HomePageCoverLibryActivity target;

    public HomePageCoverLibryActivity_ViewBinding(HomePageCoverLibryActivity target, View source) {
        this.target = target;

        target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomePageCoverLibryActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMsv = null;
        target.mRv = null;
    }
}
