/*
 * Connects each view field of ContentItemListCreateActivity to its layout view by id and clears
 * those fields on unbind.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

public class ContentItemListCreateActivity_ViewBinding implements Unbinder {
  private ContentItemListCreateActivity target;

  public ContentItemListCreateActivity_ViewBinding(ContentItemListCreateActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the field name in the
    // message.
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'mRvLeft'", RecyclerView.class);
    target.mRvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'mRvRight'", RecyclerView.class);
    target.mCbbCreate = Utils.findRequiredViewAsType(source, R.id.cbb_create, "field 'mCbbCreate'", CustomBottomBtn.class);
  }

  @Override
  public void unbind() {
    ContentItemListCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any later unbind call hits the exception above.
    this.target = null;

    target.mAbs = null;
    target.mMsv = null;
    target.mRvLeft = null;
    target.mRvRight = null;
    target.mCbbCreate = null;
  }
}
