/*
 * Makes a progress view for ImageWatcher. b shows the given view and calls its c; c calls its d
 * and then hides it.
 */
package com.renvemex.neo.common.View.PicturesView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ProgressView;

// Shows a centered progress view while an image is loading
public class ProgressLoadingFactory implements ImageWatcher.m {
    /**
     * Every view made by a shares these centered wrap-content params, given as -2.
     */
    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);

    @Override
    public View a(Context context) {
        layoutParams.gravity = Gravity.CENTER;
        View loading = new ProgressView(context);
        loading.setLayoutParams(layoutParams);

        return loading;
    }

    @Override
    public void b(View view) {
        view.setVisibility(View.VISIBLE);
        ((ProgressView) view).c();
    }

    @Override
    public void c(View view) {
        ((ProgressView) view).d();
        view.setVisibility(View.GONE);
    }
}
