/*
 * Binds the activity's four view fields by looking up each required view in the source view and
 * casting it to the field's type, then clears them on unbind. ButterKnife's findRequiredViewAsType
 * throws when a view is missing or has the wrong type. The target reference is dropped on unbind,
 * so the binding works for a single bind and unbind cycle.
 */
package com.renvemex.neo.module.Diary.view.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryUserTagActivity_ViewBinding implements Unbinder {
  private DiaryUserTagActivity target;

  public DiaryUserTagActivity_ViewBinding(DiaryUserTagActivity target, View source) {
    this.target = target;

    target.mAbs = Utils.findRequiredViewAsType(source, R.id.mAbs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMsv, "field 'mMsv'", MultiStateView.class);
    target.mRvDiary = Utils.findRequiredViewAsType(source, R.id.mRvDiary, "field 'mRvDiary'", RecyclerView.class);
    target.mRvPic = Utils.findRequiredViewAsType(source, R.id.mRvPic, "field 'mRvPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DiaryUserTagActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mMsv = null;
    target.mRvDiary = null;
    target.mRvPic = null;
  }
}
