/*
 * ButterKnife binding for ContentItemDoneFragment. The constructor finds the multi-state view, the
 * refresh layout and the RecyclerView in source and stores them on the fragment, and unbind sets
 * all three back to null.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ContentItemDoneFragment_ViewBinding implements Unbinder {
  private ContentItemDoneFragment target;

  public ContentItemDoneFragment_ViewBinding(ContentItemDoneFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is absent or the view is of
    // another type.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContentItemDoneFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mRv = null;
  }
}
