/*
 * Stand-in for PictureSelector (com.luck.picture.lib.PictureSelector), the gallery and camera
 * picker. The phone's gallery and camera are devices, so this picker shows nothing: it hands
 * back the media files that the run supplies. A run or test sets them with
 * PictureSelector.supply(paths...); a pick started with forResult(code) starts
 * PictureSelectorActivity for that result, which takes the supplied files that fit the pick
 * (kind, count, video length and size), compresses images if asked, and returns them to the
 * caller's onActivityResult as the real picker does (RESULT_CANCELED when too few fit).
 * Read them there with obtainMultipleResult(data). The app's manifest must declare
 * com.luck.picture.lib.PictureSelectorActivity. Under Robolectric, start the activity from the
 * recorded intent (shadowOf(activity).getNextStartedActivityForResult()) and hand its result
 * back with shadowOf(activity).receiveResult(...).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "picture_selector_result";
    private static final List<String> SUPPLIED = new ArrayList<>();

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    /** The media files that picks hand back from now on (paths of images and videos). */
    public static synchronized void supply(String... paths) {
        SUPPLIED.clear();
        SUPPLIED.addAll(Arrays.asList(paths));
    }

    static synchronized List<String> supplied() {
        return new ArrayList<>(SUPPLIED);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** A pick from the gallery of the given kind (PictureMimeType.ofImage() ...). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** A shot with the camera: the first supplied file of the kind. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The media a pick returned, from the result's data. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data == null) return new ArrayList<>();
        Object list = data.getSerializableExtra(EXTRA_RESULT);
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<>();
    }
}
