/*
 * Binds DiaryEventChooseActivity's three views by id when constructed, and nulls them on unbind.
 * findRequiredViewAsType fails if a view is missing or has another type. unbind works once,
 * because a second call finds target already null and throws.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiaryEventChooseActivity_ViewBinding implements Unbinder {
  private DiaryEventChooseActivity target;

  public DiaryEventChooseActivity_ViewBinding(DiaryEventChooseActivity target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRvEvents = Utils.findRequiredViewAsType(source, R.id.rvEvents, "field 'mRvEvents'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryEventChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mRvEvents = null;
  }
}
