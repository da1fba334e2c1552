/*
 * Binds the four views that the fragment marks with @BindView: the constructor finds each id in
 * the source view and assigns the typed result to the target's field. unbind sets those fields to
 * null and drops the target, and a second unbind throws IllegalStateException.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.View.CustomReloadTipView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiaryListWaterfallFragment_ViewBinding implements Unbinder {
  private DiaryListWaterfallFragment target;

  public DiaryListWaterfallFragment_ViewBinding(DiaryListWaterfallFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the bound layout must hold all four ids with these view types.
    target.mReloadTipView = Utils.findRequiredViewAsType(source, R.id.reloadTipView, "field 'mReloadTipView'", CustomReloadTipView.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryListWaterfallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReloadTipView = null;
    target.mMsv = null;
    target.mSrl = null;
    target.mRv = null;
  }
}
