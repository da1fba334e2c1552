/*
 * ButterKnife binding for ContentItemDoneActivity. The constructor finds the action bar and the
 * ViewPager in source and assigns them to the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemDoneActivity_ViewBinding implements Unbinder {
  private ContentItemDoneActivity target;

  public ContentItemDoneActivity_ViewBinding(ContentItemDoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is of another type.
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.actionBar, "field 'mAbs'", ActionBarSuper.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.activity_mine_done_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ContentItemDoneActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mVp = null;
  }
}
