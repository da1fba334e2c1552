/*
 * Binds the five ratio image views of FollowWXPublicAccountActivity to the views with matching ids
 * in the root, failing if one is missing or is not a CustomRatioImageView. unbind nulls all five
 * and can run only once.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.neo.R;

public class FollowWXPublicAccountActivity_ViewBinding implements Unbinder {
  private FollowWXPublicAccountActivity target;

  public FollowWXPublicAccountActivity_ViewBinding(FollowWXPublicAccountActivity target,
      View source) {
    this.target = target;

    // Each lookup puts the field name in its failure message. A layout missing one image id
    // therefore fails at bind time, not later when an image is loaded.
    target.mCrivImage1 = Utils.findRequiredViewAsType(source, R.id.mCrivImage1, "field 'mCrivImage1'", CustomRatioImageView.class);
    target.mCrivImage2 = Utils.findRequiredViewAsType(source, R.id.mCrivImage2, "field 'mCrivImage2'", CustomRatioImageView.class);
    target.mCrivImage3 = Utils.findRequiredViewAsType(source, R.id.mCrivImage3, "field 'mCrivImage3'", CustomRatioImageView.class);
    target.mCrivImage4 = Utils.findRequiredViewAsType(source, R.id.mCrivImage4, "field 'mCrivImage4'", CustomRatioImageView.class);
    target.mCrivImage5 = Utils.findRequiredViewAsType(source, R.id.mCrivImage5, "field 'mCrivImage5'", CustomRatioImageView.class);
  }

  @Override
  public void unbind() {
    FollowWXPublicAccountActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrivImage1 = null;
    target.mCrivImage2 = null;
    target.mCrivImage3 = null;
    target.mCrivImage4 = null;
    target.mCrivImage5 = null;
  }
}
