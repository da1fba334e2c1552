/*
 * Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib.tools.PictureFileUtils):
 * clears the files the picker wrote (its compressed copies) from the app's cache.
 */
package com.luck.picture.lib.tools;

import android.content.Context;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** The folder the picker writes its copies to. */
    public static File cacheDir(Context context) {
        return new File(context.getCacheDir(), "picture_selector");
    }

    /** Deletes the picker's copies of the given kind (PictureMimeType.ofAll() for every one). */
    public static void deleteCacheDirFile(Context context, int type) {
        File[] files = cacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            String mime = PictureMimeType.ofPath(file.getName());
            if (type == PictureMimeType.ofAll() || (mime != null && PictureMimeType.getMimeType(mime) == type)) {
                file.delete();
            }
        }
    }
}
