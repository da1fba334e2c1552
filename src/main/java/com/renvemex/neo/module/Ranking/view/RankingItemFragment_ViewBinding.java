/*
 * Binds the fragment's state view and recycler from the inflated root into its fields, and clears
 * them again in unbind. Each lookup throws if the id is missing or has the wrong type, and a
 * second unbind throws because target is already null.
 */
package com.renvemex.neo.module.Ranking.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;

public class RankingItemFragment_ViewBinding implements Unbinder {
  private RankingItemFragment target;

  public RankingItemFragment_ViewBinding(RankingItemFragment target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mRv = null;
  }
}
