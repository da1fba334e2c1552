/*
 * Loads the image at a URI through Glide and passes each stage to the ImageWatcher callback: start
 * with its placeholder, failure with the error drawable, and the ready drawable to callback.a.
 */
package com.renvemex.neo.common.View.PicturesView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

public class GlidePictureLoader implements ImageWatcher.l {

    @Override
    public void a(Context context, Uri uri, final ImageWatcher.k callback) {
        // Glide.with(context) binds the load to that context. A SimpleTarget without sizes loads
        // at the original size.
        Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callback.a(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                callback.onLoadStarted(placeholder);
            }
        });
    }
}
