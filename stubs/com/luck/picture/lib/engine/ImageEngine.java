/*
 * Stand-in for PictureSelector's ImageEngine (com.luck.picture.lib.engine.ImageEngine): how the
 * picker's own screens load images. The stand-in picker shows no grid of its own, so it only
 * takes the engine the app hands it.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Only loadImage is declared here, while the real interface also declares loadFolderImage,
 * loadAsGifImage and loadGridImage.
 */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
