// Stand-in for ImageWatcher of the ImageWatcher library (com.github.ielse.imagewatcher): a full-screen
// black pager of pictures that the app's loader fetches, with the app's loading view over each
// picture while it loads. A tap closes it, a long press goes to the long-press listener. The nested
// interfaces keep the names the app implements: l loads a picture, k hears the load, m makes the
// loading view.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads the picture at uri and reports to callback. */
    public interface l {
        void a(Context context, Uri uri, k callback);
    }

    /** Hears how a load goes: a(drawable) is the loaded picture. */
    public interface k {
        void a(Drawable drawable);

        void onLoadFailed(Drawable errorDrawable);

        void onLoadStarted(Drawable placeholder);
    }

    /** Makes the loading view (a), starts it when a load starts (b) and stops it when it ends (c). */
    public interface m {
        View a(Context context);

        void b(View view);

        void c(View view);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int position);
    }

    private final ViewPager pager;
    private final l loader;
    private final List<Uri> uris = new ArrayList<>();
    m loadingUIProvider;
    OnPictureLongPressListener longPressListener;

    ImageWatcher(Context context, l loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(0xFF000000);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(-1, -1));
    }

    /** Shows the pictures of uris from the one at position. */
    void show(List<Uri> uris, int position) {
        this.uris.clear();
        this.uris.addAll(uris);
        pager.setAdapter(new PictureAdapter());
        pager.setCurrentItem(position, false);
    }

    /** Takes the watcher off the screen; false if it was not showing. */
    boolean dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return false;
        parent.removeView(this);
        return true;
    }

    private class PictureAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = getContext();
            FrameLayout page = new FrameLayout(context);
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap here removes the watcher at once and pictures cannot be zoomed or dragged,
            // unlike ImageWatcher, which supports pinch zoom and animates the picture out when it
            // closes.
            picture.setOnClickListener(v -> dismiss());
            picture.setOnLongClickListener(v -> {
                if (longPressListener != null) longPressListener.onPictureLongPress(picture, uris.get(position), position);
                return longPressListener != null;
            });
            page.addView(picture, new LayoutParams(-1, -1));
            View loading = loadingUIProvider == null ? null : loadingUIProvider.a(context);
            if (loading != null) {
                loading.setVisibility(GONE);
                page.addView(loading);
            }
            loader.a(context, uris.get(position), new k() {
                @Override
                public void a(Drawable drawable) {
                    picture.setImageDrawable(drawable);
                    if (loading != null) loadingUIProvider.c(loading);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    picture.setImageDrawable(errorDrawable);
                    if (loading != null) loadingUIProvider.c(loading);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    picture.setImageDrawable(placeholder);
                    if (loading != null) loadingUIProvider.b(loading);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
