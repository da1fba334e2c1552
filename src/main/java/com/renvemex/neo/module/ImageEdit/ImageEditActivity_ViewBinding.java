/*
 * Binds the seven views that ImageEditActivity declares with @BindView to its fields. The
 * constructor looks up each one by id in the source view. Utils.findRequiredViewAsType throws if a
 * view is missing or has the wrong type, so a layout that lacks any id fails at bind time. unbind
 * nulls the same fields.
 */
package com.renvemex.neo.module.ImageEdit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.ViewPagerFixed;
import com.renvemex.neo.R;

import per.goweii.actionbarex.ActionBarEx;

public class ImageEditActivity_ViewBinding implements Unbinder {
  private ImageEditActivity target;

  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    this.target = target;

    // The label string names the field in the error raised when the lookup fails.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.aty_image_edit_bm_root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mAbe = Utils.findRequiredViewAsType(source, R.id.aty_image_edit_bm_abe, "field 'mAbe'", ActionBarEx.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.aty_image_edit_bm_vp, "field 'mVp'", ViewPagerFixed.class);
    target.mToolView = Utils.findRequiredViewAsType(source, R.id.aty_image_edit_cl_tool_view, "field 'mToolView'", ConstraintLayout.class);
    target.mLlFilter = Utils.findRequiredViewAsType(source, R.id.aty_image_edit_ll_filter, "field 'mLlFilter'", LinearLayout.class);
    target.mLlSticker = Utils.findRequiredViewAsType(source, R.id.aty_image_edit_ll_sticker, "field 'mLlSticker'", LinearLayout.class);
    target.mLlAdjust = Utils.findRequiredViewAsType(source, R.id.aty_image_edit_ll_adjust, "field 'mLlAdjust'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageEditActivity target = this.target;
    // A second call to unbind throws. The target is cleared before the fields, so the binding no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mAbe = null;
    target.mVp = null;
    target.mToolView = null;
    target.mLlFilter = null;
    target.mLlSticker = null;
    target.mLlAdjust = null;
  }
}
