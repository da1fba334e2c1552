/*
 * Reads and writes the height held in the wrapped view's layout params, so the view must already
 * have params.
 */
package com.renvemex.neo.common.View;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a "height" property (getHeight/setHeight on its layout params), so that an
 * ObjectAnimator can animate the view's height.
 */
public class ResizableView {

    private final View view;

    public ResizableView(View view) {
        this.view = view;
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Setting the params back makes the view lay out again with the new height.
        view.setLayoutParams(params);
    }
}
