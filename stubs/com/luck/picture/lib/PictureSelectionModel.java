/*
 * Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the settings of
 * one pick, ending in forResult. See PictureSelector for what the stand-in picker does. The
 * settings of the real picker's grid screen (engine, span count, size multiplier, camera tile,
 * preview, click sound, crop quality) are taken and have nothing to act on here, as no grid is
 * shown; compression is done in place, which is what synOrAsy(true) asks for.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {

    static final String MIME = "mime", CAMERA = "camera", MAX = "max", MIN = "min", THEME = "theme",
            COMPRESS = "compress", MIN_COMPRESS_KB = "min_compress_kb", VIDEO_MAX_S = "video_max_s",
            VIDEO_MIN_S = "video_min_s", MAX_FILE_MB = "max_file_mb";

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(MIME, mimeType).putExtra(CAMERA, camera);
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    /** The picker's theme, a style resource. */
    public PictureSelectionModel theme(int styleRes) {
        intent.putExtra(THEME, styleRes);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra(MAX, max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        intent.putExtra(MIN, min);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCameraTile) {
        return this;
    }

    /** Whether images are compressed (compressPath set). */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        return this;
    }

    /** Images up to this size in KB are not compressed (their compressPath is their own path). */
    public PictureSelectionModel minimumCompressSize(int kb) {
        intent.putExtra(MIN_COMPRESS_KB, kb);
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean sound) {
        return this;
    }

    /** Longest video accepted, in seconds. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        intent.putExtra(VIDEO_MAX_S, seconds);
        return this;
    }

    /** Shortest video accepted, in seconds. */
    public PictureSelectionModel videoMinSecond(int seconds) {
        intent.putExtra(VIDEO_MIN_S, seconds);
        return this;
    }

    /** Largest file accepted, in MB. */
    public PictureSelectionModel queryMaxFileSize(float mb) {
        intent.putExtra(MAX_FILE_MB, mb);
        return this;
    }

    public PictureSelectionModel previewVideo(boolean preview) {
        return this;
    }

    /** Starts the pick; its result comes to the activity's onActivityResult with this code. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
