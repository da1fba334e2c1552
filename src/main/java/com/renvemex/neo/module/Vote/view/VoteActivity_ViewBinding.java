/*
 * Binds VoteActivity's views: the constructor looks up the action bar, bottom bar and add button
 * in the source view, assigns them to the target's fields, and routes button clicks through a
 * debouncing listener to onClickAdd. unbind nulls those fields and detaches the click listener.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.bottomNavigationBar.BottomNavigationBar;

import per.goweii.actionbarex.common.ActionBarSuper;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  private View btnAddView;

  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    View view;
    target.mAbs = Utils.findRequiredViewAsType(source, 2131361822, "field 'mAbs'", ActionBarSuper.class);
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, 2131361947, "field 'mBottomNavigationBar'", BottomNavigationBar.class);
    view = Utils.findRequiredView(source, 2131361971, "field 'mBtnAdd' and method 'onClickAdd'");
    target.mBtnAdd = Utils.castView(view, 2131361971, "field 'mBtnAdd'", Button.class);
    // Kept so that unbind can remove the click listener from this view.
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    VoteActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mBottomNavigationBar = null;
    target.mBtnAdd = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
