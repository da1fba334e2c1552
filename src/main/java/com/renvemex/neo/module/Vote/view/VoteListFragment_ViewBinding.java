/*
 * Binds VoteListFragment's four view fields to views under the given root and clears them on
 * unbind. ButterKnife's findRequiredViewAsType fails at once if a view is missing or has another
 * type. unbind can run only once.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VoteListFragment_ViewBinding implements Unbinder {
  private VoteListFragment target;

  /**
   * After this returns, the state view, refresh layout, empty-tip text and list are all set.
   */
  public VoteListFragment_ViewBinding(VoteListFragment target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mTvEmptyTipis = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTipis'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  /**
   * A second call throws, since target was cleared by the first.
   */
  @Override
  public void unbind() {
    VoteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mTvEmptyTipis = null;
    target.mRv = null;
  }
}
