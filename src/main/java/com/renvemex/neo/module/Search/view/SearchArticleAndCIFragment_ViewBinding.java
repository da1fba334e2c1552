/*
 * Butter Knife view binder for SearchArticleAndCIFragment: the constructor looks up the state
 * view, the refresh layout and the recycler view by id in the inflated source and assigns them to
 * the fragment's package-visible fields, and unbind sets them back to null.
 */
package com.renvemex.neo.module.Search.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchArticleAndCIFragment_ViewBinding implements Unbinder {
  private SearchArticleAndCIFragment target;

  public SearchArticleAndCIFragment_ViewBinding(SearchArticleAndCIFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name is part of that failure message.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.vu_StateView, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.vu_Refresh, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.vu_Recycler, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchArticleAndCIFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mRv = null;
  }
}
