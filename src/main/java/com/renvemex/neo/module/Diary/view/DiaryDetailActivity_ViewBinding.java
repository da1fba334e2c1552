/*
 * Binds the four views of the diary detail screen by id, casting each one to its field's type, and
 * clears those fields again on unbind. Each lookup is required, so a missing view or a wrong type
 * fails when binding is created, and the error names the field.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryDetailActivity_ViewBinding implements Unbinder {
  private DiaryDetailActivity target;

  public DiaryDetailActivity_ViewBinding(DiaryDetailActivity target, View source) {
    this.target = target;

    target.mCbdvBottom = Utils.findRequiredViewAsType(source, R.id.mCbdvBottom, "field 'mCbdvBottom'", CustomBottomDetailView.class);
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.mAbs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMsv, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbdvBottom = null;
    target.mAbs = null;
    target.mMsv = null;
    target.mRv = null;
  }
}
