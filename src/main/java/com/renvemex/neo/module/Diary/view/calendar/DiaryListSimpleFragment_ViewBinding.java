/*
 * Finds the fragment's MultiStateView and RecyclerView by id in the given root and stores them in
 * its fields. unbind sets those fields back to null, and a second unbind call throws
 * IllegalStateException.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

public class DiaryListSimpleFragment_ViewBinding implements Unbinder {
  private DiaryListSimpleFragment target;

  public DiaryListSimpleFragment_ViewBinding(DiaryListSimpleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or has another type, and its
    // message names the field.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryListSimpleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mRv = null;
  }
}
