/*
 * Binds the fragment's state view and list by id, and nulls both fields on unbind; a second unbind
 * throws, because the first call clears target.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;

public class DiaryUserTagsFragment_ViewBinding implements Unbinder {
  private DiaryUserTagsFragment target;

  public DiaryUserTagsFragment_ViewBinding(DiaryUserTagsFragment target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryUserTagsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mRv = null;
  }
}
