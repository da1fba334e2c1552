/*
 * Extracts a bitmap from a view, or takes one given, and inserts it into MediaStore on a new
 * thread, reporting the result on the main thread. All routes end in the saveBitmap taking an
 * OnPhotoSavedListener; the SimpleListener overload wraps its callback and adds the failure toast.
 */
package com.renvemex.neo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.basic.utils.listener.SimpleListener;

/**
 * Saves pictures to the phone's album (MediaStore). The writing runs off the main thread; the
 * listeners are called on the main thread. The SimpleListener forms are called on success only; a
 * failure shows "保存失败".
 */
public class SavePhotoUtil {

    public interface OnPhotoSavedListener {
        void onSaved();

        void onFailure();
    }

    /**
     * One main-looper handler, shared by all instances, carries results back from the worker
     * threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SavePhotoUtil(Context context) {
        this.context = context;
    }

    /**
     * Saves the picture the view shows: an ImageView's drawable at its own size, else the view as
     * drawn.
     */
    public void save(View view, SimpleListener listener) {
        // Extraction runs on the caller's thread because it draws the view; only the insert moves
        // off it.
        Bitmap bitmap = bitmapOf(view);
        if (bitmap == null) {
            ToastUtils.show("保存失败");
            return;
        }
        saveBitmap(context, bitmap, listener);
    }

    /**
     * A null listener makes success silent; a failure still shows the toast.
     */
    public void savePhoto(ImageView imageView) {
        save(imageView, null);
    }

    public void saveImage(ImageView imageView) {
        save(imageView, null);
    }

    public static void saveToAlbum(Context context, Bitmap bitmap, SimpleListener listener) {
        saveBitmap(context, bitmap, listener);
    }

    public static void saveBitmap(Context context, Bitmap bitmap, SimpleListener listener) {
        // Calls onResult on success only; the failure toast shows whether or not a listener was
        // given.
        saveBitmap(context, bitmap, new OnPhotoSavedListener() {
            @Override
            public void onSaved() {
                if (listener != null) listener.onResult();
            }

            @Override
            public void onFailure() {
                ToastUtils.show("保存失败");
            }
        });
    }

    public static void saveBitmap(Context context, Bitmap bitmap, OnPhotoSavedListener listener) {
        // The application context keeps the thread from holding an activity.
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String uri = null;
            if (bitmap != null) {
                try {
                    // insertImage returns null when it cannot create the entry; the title is IMG_
                    // followed by the current time in milliseconds.
                    uri = MediaStore.Images.Media.insertImage(appContext.getContentResolver(), bitmap,
                            "IMG_" + System.currentTimeMillis(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // Copied to a final local for the posted lambda; a null bitmap arrives here as a
            // failure.
            boolean saved = uri != null;
            MAIN.post(() -> {
                if (listener == null) return;
                if (saved) listener.onSaved();
                else listener.onFailure();
            });
        }).start();
    }

    private static Bitmap bitmapOf(View view) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // The drawable's own bitmap, at its native size rather than the size the view scales
            // it to.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // A drawable with an intrinsic size, such as a 48 by 48 vector, is drawn into a new 48
            // by 48 bitmap; a color drawable reports -1 and falls through.
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The view shares the drawable: its bounds are put back after drawing.
                Rect bounds = new Rect(drawable.getBounds());
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                drawable.setBounds(bounds);
                return bitmap;
            }
        }
        // The last resort is the view as drawn, so a view not yet laid out yields null.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        }
        return null;
    }
}
