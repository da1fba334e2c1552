/*
 * Connects the activity's seven @BindView fields to views in the inflated layout, and clears them
 * again on unbind. The constructor looks up each id in source and casts the view to the field's
 * type; findRequiredViewAsType names the field in its message, so a missing or mismatched view
 * fails at bind time. unbind nulls the stored target before clearing the fields.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.module.Mine.view.other.ContentItemListHeaderView;
import com.renvemex.neo.module.Mine.view.other.ContentItemListShareView;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemOtherListActivity_ViewBinding implements Unbinder {
  private ContentItemOtherListActivity target;

  public ContentItemOtherListActivity_ViewBinding(ContentItemOtherListActivity target, View source) {
    this.target = target;

    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'mHeaderView'", ContentItemListHeaderView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mCbbAdd = Utils.findRequiredViewAsType(source, R.id.cbb_add, "field 'mCbbAdd'", CustomBottomBtn.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'mShareView'", ContentItemListShareView.class);
  }

  @Override
  public void unbind() {
    ContentItemOtherListActivity target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbs = null;
    target.mMsv = null;
    target.mSrl = null;
    target.mHeaderView = null;
    target.mRv = null;
    target.mCbbAdd = null;
    target.mShareView = null;
  }
}
