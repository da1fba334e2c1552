/*
 * Connects each view field of ContentItemListActivity to its view in the layout by id, and clears
 * those fields again on unbind.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Mine.view.other.ContentItemListHeaderView;
import com.renvemex.neo.module.Mine.view.other.ContentItemListShareView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemListActivity_ViewBinding implements Unbinder {
  private ContentItemListActivity target;

  public ContentItemListActivity_ViewBinding(ContentItemListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type, and names the field in the message.
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.ci_list_header, "field 'mHeaderView'", ContentItemListHeaderView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.cil_share, "field 'mShareView'", ContentItemListShareView.class);
  }

  @Override
  public void unbind() {
    ContentItemListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail with the exception above instead of
    // silently doing nothing.
    this.target = null;

    target.mAbs = null;
    target.mMsv = null;
    target.mSrl = null;
    target.mHeaderView = null;
    target.mRv = null;
    target.mShareView = null;
  }
}
