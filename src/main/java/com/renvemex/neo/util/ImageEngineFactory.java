/*
 * Holds one ImageEngine whose loadImage ignores the context and passes the view and URL to
 * ImageLoader.loadImageOrGif. The four static getters all return that same instance, so callers
 * may use any of them interchangeably.
 */
package com.renvemex.neo.util;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine handed to PictureSelector: its screens load pictures through ImageLoader (Glide,
 * gifs animated). One engine serves every picker.
 */
public class ImageEngineFactory {

    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            ImageLoader.loadImageOrGif(imageView, url);
        }
    };

    public static ImageEngine create() {
        return ENGINE;
    }

    public static ImageEngine createEngine() {
        return ENGINE;
    }

    public static ImageEngine getEngine() {
        return ENGINE;
    }

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }
}
