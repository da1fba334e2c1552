/*
 * Looks up the fragment's state view and list by id in the given root view and stores them in its
 * fields. unbind sets both fields back to null.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;

public class HomeRCFragment_ViewBinding implements Unbinder {
  private HomeRCFragment target;

  public HomeRCFragment_ViewBinding(HomeRCFragment target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, 2131362791, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, 2131362971, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeRCFragment target = this.target;
    // A second unbind throws, because the target reference is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mRv = null;
  }
}
