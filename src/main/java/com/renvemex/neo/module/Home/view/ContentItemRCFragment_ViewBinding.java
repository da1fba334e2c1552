/*
 * Fills the fragment's state view, refresh layout and RecyclerView fields from the given root by
 * id, throwing at construction if one is missing or has another type. unbind releases the fragment
 * and nulls the three fields. Because the target is cleared, a second unbind throws
 * IllegalStateException instead of passing silently.
 */
package com.renvemex.neo.module.Home.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ContentItemRCFragment_ViewBinding implements Unbinder {
  private ContentItemRCFragment target;

  @UiThread
  public ContentItemRCFragment_ViewBinding(ContentItemRCFragment target, View source) {
    this.target = target;

    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentItemRCFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mSrl = null;
    target.mRv = null;
  }
}
