/*
 * Looks up the action bar and ViewPager in the activity's layout and assigns them to its fields.
 * unbind clears them and throws on a second call.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;

import per.goweii.actionbarex.common.ActionBarSuper;

public class DiaryBookNewTagListActivity_ViewBinding implements Unbinder {
  private DiaryBookNewTagListActivity target;

  public DiaryBookNewTagListActivity_ViewBinding(DiaryBookNewTagListActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not of the requested type.
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.dbntla_abs, "field 'mAbs'", ActionBarSuper.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.dbntla_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiaryBookNewTagListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mVp = null;
  }
}
