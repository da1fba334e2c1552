/*
 * Callbacks PhotoEditor makes when a sticker is added, removed, touched or released; the ViewType
 * tells a text sticker from an image.
 */
package com.renvemex.neo.module.ImageEdit.photoedit;

/**
 * Hears what happens to the stickers of a PhotoEditor. The counts are the number of stickers on
 * the image after the change.
 */
public interface OnPhotoEditorListener {

    void onViewAdded(ViewType viewType, int numberOfViews);

    void onViewRemoved(ViewType viewType, int numberOfViews);

    void onViewTouchStart(ViewType viewType);

    void onViewTouchEnd(ViewType viewType);
}
