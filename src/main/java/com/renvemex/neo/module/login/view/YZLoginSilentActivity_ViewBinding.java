/*
 * Connects the activity's action bar and container fields to views found by id in the given root
 * view. Unbinding clears both fields, and findRequiredViewAsType throws if a view is missing or of
 * another type.
 */
package com.renvemex.neo.module.login.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;

import per.goweii.actionbarex.common.ActionBarSuper;

public class YZLoginSilentActivity_ViewBinding implements Unbinder {
  private YZLoginSilentActivity target;

  public YZLoginSilentActivity_ViewBinding(YZLoginSilentActivity target, View source) {
    this.target = target;

    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    YZLoginSilentActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mFlContainer = null;
  }
}
