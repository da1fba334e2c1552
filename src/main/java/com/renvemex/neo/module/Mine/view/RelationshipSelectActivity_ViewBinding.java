/*
 * Binds RelationshipSelectActivity's list field to the required RecyclerView under a source view.
 * unbind nulls that field and the activity reference, and throws if it is called again.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;

public class RelationshipSelectActivity_ViewBinding implements Unbinder {
  private RelationshipSelectActivity target;

  public RelationshipSelectActivity_ViewBinding(RelationshipSelectActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelationshipSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
