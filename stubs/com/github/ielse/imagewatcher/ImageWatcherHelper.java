// Stand-in for ImageWatcherHelper of the ImageWatcher library (com.github.ielse.imagewatcher): lays
// an ImageWatcher over the activity's content and shows pictures in it.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.l loader) {
        this.activity = activity;
        this.watcher = new ImageWatcher(activity, loader);
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.l loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.m provider) {
        watcher.loadingUIProvider = provider;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        watcher.longPressListener = listener;
        return this;
    }

    /**
     * Shows urls from the picture of current: images maps each url's index to the thumbnail
     * showing it. A current not in images opens the first picture.
     */
    public void show(ImageView current, SparseArray<ImageView> images, List<Uri> urls) {
        // The first picture appears at once in this stub, unlike ImageWatcherHelper, which grows
        // it out of the tapped thumbnail.
        int index = images.indexOfValue(current);
        show(urls, index < 0 ? 0 : images.keyAt(index));
    }

    /** Shows urls from the one at position. */
    public void show(List<Uri> urls, int position) {
        if (watcher.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(-1, -1));
        }
        watcher.show(urls, position);
    }

    /** Closes the watcher if it shows; true if it did, so that Back has been handled. */
    public boolean handleBackPressed() {
        return watcher.dismiss();
    }
}
