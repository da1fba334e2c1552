/*
 * Connects DiaryBookListActivity to its layout by looking up the action bar, the state view and
 * the recycler view and storing them in the activity's fields. unbind clears those fields and
 * marks the binding as used, so a second call throws.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryBookListActivity_ViewBinding implements Unbinder {

    private DiaryBookListActivity target;

    public DiaryBookListActivity_ViewBinding(DiaryBookListActivity target, View view) {
        this.target = target;
        // Each lookup throws with the quoted field description if the id is missing or the view
        // has another type.
        target.mAbs = Utils.findRequiredViewAsType(view, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
        target.mMsv = Utils.findRequiredViewAsType(view, R.id.msv, "field 'mMsv'", MultiStateView.class);
        target.mRv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DiaryBookListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the null check above catches any repeated
        // unbind.
        this.target = null;
        target.mAbs = null;
        target.mMsv = null;
        target.mRv = null;
    }
}
