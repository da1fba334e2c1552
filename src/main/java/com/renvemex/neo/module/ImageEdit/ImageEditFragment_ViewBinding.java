/*
 * Binds the ImageEditFragment view fields for ButterKnife and clears them again. The constructor
 * looks up each of the ten ids in the source view and casts the view to the field's type. unbind
 * nulls those same fields and drops the target.
 */
package com.renvemex.neo.module.ImageEdit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.module.ImageEdit.imagezoom.ImageViewTouch;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageEditFragment_ViewBinding implements Unbinder {
    private ImageEditFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from the source or the view has another
     * type, naming the field in its message, so a layout missing any one of these views fails at
     * bind time.
     */
    public ImageEditFragment_ViewBinding(ImageEditFragment target, View source) {
        this.target = target;

        target.mLlMaskLeft = Utils.findRequiredViewAsType(source, R.id.ll_mask_left, "field 'mLlMaskLeft'", LinearLayout.class);
        target.mLlMaskTop = Utils.findRequiredViewAsType(source, R.id.ll_mask_top, "field 'mLlMaskTop'", LinearLayout.class);
        target.mLlMaskRight = Utils.findRequiredViewAsType(source, R.id.ll_mask_right, "field 'mLlMaskRight'", LinearLayout.class);
        target.mLlMaskBottom = Utils.findRequiredViewAsType(source, R.id.ll_mask_bottom, "field 'mLlMaskBottom'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", ConstraintLayout.class);
        target.mIvtOriginal = Utils.findRequiredViewAsType(source, R.id.ivt_original, "field 'mIvtOriginal'", ImageViewTouch.class);
        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
        target.mRlPhotoEditParent = Utils.findRequiredViewAsType(source, R.id.rl_photo_edit_parent, "field 'mRlPhotoEditParent'", RelativeLayout.class);
        target.mIvtPhotoEditChild = Utils.findRequiredViewAsType(source, R.id.ivt_photo_edit_child, "field 'mIvtPhotoEditChild'", ImageViewTouch.class);
        target.mIvTrash = Utils.findRequiredViewAsType(source, R.id.iv_trash, "field 'mIvTrash'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImageEditFragment target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlMaskLeft = null;
        target.mLlMaskTop = null;
        target.mLlMaskRight = null;
        target.mLlMaskBottom = null;
        target.mRootView = null;
        target.mIvtOriginal = null;
        target.mCropImageView = null;
        target.mRlPhotoEditParent = null;
        target.mIvtPhotoEditChild = null;
        target.mIvTrash = null;
    }

}
