/*
 * Binds ChildrenListActivity's RecyclerView and add button by id, and clears both on unbind. No
 * listeners are attached here because the activity wires the button itself in setupEvents.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.View.CustomBottomBtn;

public class ChildrenListActivity_ViewBinding implements Unbinder {
  private ChildrenListActivity target;

  public ChildrenListActivity_ViewBinding(ChildrenListActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mCbbAdd = Utils.findRequiredViewAsType(source, R.id.cbb_add, "field 'mCbbAdd'", CustomBottomBtn.class);
  }

  @Override
  public void unbind() {
    ChildrenListActivity target = this.target;
    // unbind nulls target on its first call, so calling it again throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mCbbAdd = null;
  }
}
