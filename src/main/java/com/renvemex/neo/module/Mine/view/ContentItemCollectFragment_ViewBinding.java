/*
 * Binds ContentItemCollectFragment's MultiStateView, SmartRefreshLayout and RecyclerView by id
 * into the fragment's fields and nulls them on unbind. The fragment attaches its own listeners in
 * initView and initRecyclerView, so none are set here.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ContentItemCollectFragment_ViewBinding implements Unbinder {
  private ContentItemCollectFragment target;

  public ContentItemCollectFragment_ViewBinding(ContentItemCollectFragment target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContentItemCollectFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mRv = null;
  }
}
