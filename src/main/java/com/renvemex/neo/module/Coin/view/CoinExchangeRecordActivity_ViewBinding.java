/*
 * Binds the activity's msv and rv views to mMsv and mRv when constructed, and clears both in
 * unbind. unbind works once; a second call finds target already null and throws
 * IllegalStateException.
 */
package com.renvemex.neo.module.Coin.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;

public class CoinExchangeRecordActivity_ViewBinding implements Unbinder {
  private CoinExchangeRecordActivity target;

  public CoinExchangeRecordActivity_ViewBinding(CoinExchangeRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or has another view type.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoinExchangeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mRv = null;
  }
}
