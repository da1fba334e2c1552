/*
 * Loads, crops, scales, trims, flattens and saves Android bitmaps through static helpers that keep
 * no state between calls, apart from the bitmap remembered by the Glide loading path.
 * `loadRoundedBitmap` fetches an image with Glide for the current activity, passes it through
 * `roundBitmap` and hands the result to a `BitmapCallback`. `saveBitmapAsync` writes a bitmap as
 * PNG on an `AsyncTask` background thread and then notifies a listener on the UI thread. The
 * remaining methods are synchronous transforms that each return a new `Bitmap` built from their
 * input.
 */
package com.renvemex.neo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.renvemex.basic.core.rxhttp.request.utils.FileUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BmyApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Holds the most recent bitmap delivered by `loadRoundedBitmap`; it is static, so every caller
     * shares it, and each new load resets it to null before starting.
     */
    private static Bitmap cachedBitmap;

    /**
     * The request runs asynchronously and Glide delivers `onResourceReady` on the main thread, so
     * the callback runs there. If no activity is current, the method returns at once and the
     * callback is never invoked.
     */
    public static void loadRoundedBitmap(String url, final BitmapCallback callback) {
        cachedBitmap = null;

        Activity activity = BmyApp.getCurrentActivity();
        if (null == activity) return;

        RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap();
        requestBuilder.load(url);
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The raw Glide bitmap is replaced by its composited copy, so the cached field and
                // the callback both see the white-backed version rather than the original.
                cachedBitmap = resource;
                // Round the bitmap with WHITE background
                cachedBitmap = roundBitmap(cachedBitmap);
                callback.onBitmapReady(cachedBitmap);
            }
        });
    }

    /**
     * Crops from the top-left corner to a square whose side is the smaller of the bitmap width and
     * the screen width. For example, a 1440-wide bitmap on a 1080-pixel screen gives 1080x1080 at
     * (0,0). The bitmap height must be at least that side, or `Bitmap.createBitmap` throws.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        int orgWidth  = bitmap.getWidth();
        int windowWidth = DisplayInfoUtils.getInstance().getWidthPixels();
        int newWidth = windowWidth;

        if(windowWidth > orgWidth) {
            newWidth = orgWidth;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, newWidth, newWidth);
    }

    /**
     * A null bitmap returns immediately and the callback is not called. Otherwise the callback
     * fires on the UI thread after the background work, whether the write succeeded, failed or was
     * skipped, and it receives no result.
     */
    public static void saveBitmapAsync(Bitmap bitmap, String filePath, SimpleListener callback) {
        if (null == bitmap) return;

        new AsyncTask<String, String, Exception>() {
            @SuppressLint("MissingPermission")
            @Override
            protected Exception doInBackground(String... strings) {
                try {
                    // When external storage is not mounted nothing is written, yet
                    // `doInBackground` still returns null and the listener still fires.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // Parent directories are created first, because `FileOutputStream` cannot
                        // open a file whose directory does not exist.
                        File dirFile = new File(FileUtils.getDirName(filePath));
                        if(!dirFile.exists()) {
                            dirFile.mkdirs();
                        }

                        File myCaptureFile = new File(filePath);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(myCaptureFile);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch(FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            fos.flush();
                            fos.close();
                        } catch(IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                } catch(Exception e){
                    e.printStackTrace();
                    return e;
                }

            }
            protected void onPreExecute(){
                super.onPreExecute();
            }
            // The exception returned by `doInBackground` reaches this method but is not passed on;
            // `onResult` signals only that the task has ended.
            protected void onPostExecute(Exception exception) {
                super.onPostExecute(exception);
                if (callback != null) {
                    callback.onResult();
                }
            }
        }.execute();

    }

    /**
     * Turns on the view's drawing cache, rebuilds it, and copies the cached image into a new
     * `Bitmap`. The cache is left enabled after the call.
     */
    public static Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return Bitmap.createBitmap(view.getDrawingCache());
    }


    /**
     * The first decode reads only the dimensions, the sample size is computed from them, and the
     * second decode produces the scaled bitmap.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        // 获取原始尺寸
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        int originalHeight = opts.outHeight;
        int originalWidth = opts.outWidth;
        // 计算缩放
        int reqBiggerSide;
        int originBiggerSide;
        // Sampling is applied only when either dimension exceeds the request; otherwise the image
        // is decoded at full size.
        if (originalHeight > reqHeight || originalWidth > reqWidth) {
            int inSampleSize;
            // The comparison always uses the shorter side of the image. A landscape image is
            // compared on height against `reqHeight`, and anything else is compared on width
            // against `reqWidth`.
            if (originalWidth > originalHeight) {
                reqBiggerSide = reqHeight;
                originBiggerSide = originalHeight;
                // The ratio is rounded to the nearest integer. For example, a 3000x2000 image with
                // a requested height of 800 gives 2000/800 + 0.5 = 3.0, so inSampleSize is 3. A
                // ratio below 0.5 yields 0, which BitmapFactory treats as 1.
                inSampleSize = (int) Math.floor((float) originBiggerSide / reqBiggerSide + 0.5f);
            } else {
                reqBiggerSide = reqWidth;
                originBiggerSide = originalWidth;
                inSampleSize = (int) Math.floor((float) originBiggerSide / reqBiggerSide + 0.5f);
            }
            opts.inSampleSize = inSampleSize;
        } else {
            opts.inSampleSize = 1;
        }
        // This must be reset to false, otherwise the second decode would again return only bounds
        // and a null bitmap.
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * Crops away outer rows and columns in which every pixel value is exactly 0. A pixel with
     * alpha 0 but any colour bits set counts as content. If the whole bitmap is 0, no scan finds
     * content and the original bounds are returned unchanged.
     */
    public static Bitmap trimTransparentBorders(Bitmap bitmap) {
        int left = 0, top = 0, right = bitmap.getWidth(), bottom = bitmap.getHeight();
        int x, y;
        boolean flag = false;
        // All pixels are copied once into a row-major array, so pixel (x, y) is at index y * width
        // + x.
        int[] pixelArray = new int[bitmap.getWidth()*bitmap.getHeight()];
        bitmap.getPixels(pixelArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        /* 从左边开始 */
        for(x = 0; x < bitmap.getWidth(); x++) {
            for(y = 0; y < bitmap.getHeight(); y++) {
                if(pixelArray[y * bitmap.getWidth() + x] != 0) {
                    flag = true;
                    break;
                }
            }
            if(flag) {
                left = x;
                break;
            }
        }
        flag = false;
        /* 从上边开始 */
        for(y = 0; y < bitmap.getHeight(); y++) {
            for (x = left; x < bitmap.getWidth(); x++) {
                if (pixelArray.length > y*bitmap.getWidth()+x && pixelArray[y * bitmap.getWidth() + x] != 0) {
                    flag = true;
                    break;
                }
            }
            if(flag) {
                top = y;
                break;
            }
        }
        flag = false;
        /* 从右边开始 */
        for(x = bitmap.getWidth()-1; x >= left; x--) {
            for(y = bitmap.getHeight()-1; y >= top; y--) {
                if(pixelArray.length > y*bitmap.getWidth()+x && pixelArray[y * bitmap.getWidth() + x] != 0) {
                    flag = true;
                    break;
                }
            }
            if(flag) {
                // The right and bottom edges are stored as exclusive bounds. For example, content
                // in columns 3..5 and rows 2..6 of a 10x10 bitmap gives left 3, right 6, top 2 and
                // bottom 7, which is a 3x5 crop.
                right = x + 1;
                break;
            }
        }
        flag = false;
        /* 从下边开始 */
        for(y = bitmap.getHeight()-1; y >= top; y--) {
            for(x = bitmap.getWidth()-1; x >= left; x--) {
                if (pixelArray.length > y*bitmap.getWidth()+x && pixelArray[y * bitmap.getWidth() + x] != 0) {
                    flag = true;
                    break;
                }
            }
            if(flag) {
                bottom = y + 1;
                break;
            }
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Composites the bitmap into a new ARGB_8888 bitmap of the same size and places a white layer
     * behind it, so transparent areas become white. The corner radius is 0, so the mask is the
     * full rectangle and no corners are cut.
     */
    public static Bitmap roundBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // This opaque rectangle is the mask. The next draw uses SRC_IN, which keeps source pixels
        // only where this mask is opaque.
        canvas.drawRoundRect(rectF, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        paint.setColor(Color.WHITE);
        // DST_ATOP with white keeps the bitmap's pixels where they exist and fills what lies
        // beneath them with white, giving the white background.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawRect(rectF, paint);

        return output;
    }

    /**
     * Receives the processed bitmap from `loadRoundedBitmap` on the main thread.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}
