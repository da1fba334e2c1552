/*
 * Binds the three views of the coin-record screen to the activity's fields by id with
 * ButterKnife's findRequiredViewAsType. That call throws if a view is missing or has another type.
 * unbind clears the fields and the stored target.
 */
package com.renvemex.neo.module.Coin.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class MyCoinRecordActivity_ViewBinding implements Unbinder {
  private MyCoinRecordActivity target;

  public MyCoinRecordActivity_ViewBinding(MyCoinRecordActivity target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCoinRecordActivity target = this.target;
    // The first unbind nulls target below, so a second call throws here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mAbs = null;
    target.mRv = null;
  }
}
