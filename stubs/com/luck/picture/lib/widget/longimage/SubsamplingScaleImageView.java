/*
 * Stand-in for PictureSelector's SubsamplingScaleImageView
 * (com.luck.picture.lib.widget.longimage): shows a long picture at the view's full width and
 * scrolls it vertically.
 */
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * Unlike the library's View, this ScrollView offers no pinch or double-tap zoom; the picture only
 * scrolls vertically.
 */
public class SubsamplingScaleImageView extends ScrollView {

    private final ImageView imageView;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setImage(ImageSource source) {
        imageView.setImageBitmap(source.bitmap);
        scrollTo(0, 0);
    }
}
