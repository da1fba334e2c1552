/*
 * Binds the reload tip, the state view, the refresh layout and the two lists of the follow-list
 * fragment by id, with checked casts. unbind nulls all five fields and clears target, so calling
 * it a second time throws instead of clearing the fields again.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomReloadTipView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiaryFollowListFragment_ViewBinding implements Unbinder {
  private DiaryFollowListFragment target;

  public DiaryFollowListFragment_ViewBinding(DiaryFollowListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails immediately with the
    // quoted field description.
    target.mReloadTipView = Utils.findRequiredViewAsType(source, R.id.mReloadTipView, "field 'mReloadTipView'", CustomReloadTipView.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMsv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.mSrl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRvDiary = Utils.findRequiredViewAsType(source, R.id.mRvDiary, "field 'mRvDiary'", RecyclerView.class);
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.mRvRecommend, "field 'mRvRecommend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryFollowListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReloadTipView = null;
    target.mMsv = null;
    target.mSrl = null;
    target.mRvDiary = null;
    target.mRvRecommend = null;
  }
}
