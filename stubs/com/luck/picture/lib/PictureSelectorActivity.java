/*
 * Stand-in for PictureSelector's picker screen (com.luck.picture.lib): instead of a gallery
 * grid, it takes the media files the run supplied (PictureSelector.supply), keeps those that
 * fit the pick, compresses images if asked, and finishes with them as its result.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        int theme = in.getIntExtra(PictureSelectionModel.THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);

        int kind = in.getIntExtra(PictureSelectionModel.MIME, PictureMimeType.ofAll());
        int max = in.getBooleanExtra(PictureSelectionModel.CAMERA, false) ? 1
                : in.getIntExtra(PictureSelectionModel.MAX, 9);
        int min = in.getIntExtra(PictureSelectionModel.MIN, 1);
        long videoMaxMs = in.getIntExtra(PictureSelectionModel.VIDEO_MAX_S, 0) * 1000L;
        long videoMinMs = in.getIntExtra(PictureSelectionModel.VIDEO_MIN_S, 0) * 1000L;
        float maxFileMb = in.getFloatExtra(PictureSelectionModel.MAX_FILE_MB, 0f);
        boolean compress = in.getBooleanExtra(PictureSelectionModel.COMPRESS, false);
        int minCompressKb = in.getIntExtra(PictureSelectionModel.MIN_COMPRESS_KB, 100);

        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (String path : PictureSelector.supplied()) {
            if (chosen.size() >= max) break;
            File file = new File(path);
            String mime = PictureMimeType.ofPath(path);
            if (!file.isFile() || mime == null) continue;
            boolean video = PictureMimeType.getMimeType(mime) == PictureMimeType.ofVideo();
            if (kind != PictureMimeType.ofAll() && PictureMimeType.getMimeType(mime) != kind) continue;
            if (maxFileMb > 0 && file.length() > maxFileMb * 1024 * 1024) continue;

            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setMimeType(mime);
            // From API 29 on, androidQToPath here is the file's own path, whereas the real picker
            // fills it with a copy it makes in the app's own storage.
            if (Build.VERSION.SDK_INT >= 29) media.setAndroidQToPath(path);
            if (video) {
                readVideo(media);
                // A length that cannot be read is not held against the file.
                long d = media.getDuration();
                if (d > 0 && ((videoMaxMs > 0 && d > videoMaxMs) || d < videoMinMs)) continue;
            } else {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                media.setWidth(Math.max(bounds.outWidth, 0));
                media.setHeight(Math.max(bounds.outHeight, 0));
                if (compress) compress(media, file, minCompressKb);
            }
            chosen.add(media);
        }

        if (!chosen.isEmpty() && chosen.size() >= min) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, chosen));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void readVideo(LocalMedia media) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(media.getPath());
            media.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            media.setWidth((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            media.setHeight((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException e) {
            // Unreadable metadata leaves length and size at 0.
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private static long parse(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Images over minKb are written again as JPEG (quality 80, halved until their longer side is
     * at most 1920 px) into the picker's cache; smaller ones keep their own path.
     */
    private void compress(LocalMedia media, File file, int minKb) {
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        if (file.length() <= minKb * 1024L) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(media.getWidth(), media.getHeight()) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return;
        File dir = PictureFileUtils.cacheDir(this);
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) media.setCompressPath(out.getPath());
        } catch (IOException e) {
            // The original stays the compressed path.
        } finally {
            bitmap.recycle();
        }
    }
}
