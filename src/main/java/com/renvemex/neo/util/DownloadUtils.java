/*
 * Fetches a URL with OkHttp on a new thread, writes the body to a .part file and renames it into
 * place only once it is complete. Every result is posted through one main-looper Handler, so
 * listeners may touch views. openFile then hands a finished file to the app registered for its
 * type.
 */
package com.renvemex.neo.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.basic.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the app's update package) into the app's download folder and opens it. The
 * download runs on its own thread; every listener call comes on the main thread.
 */
public class DownloadUtils {

    public interface DownloadListener {
        void onFinished(File file);

        void onFailed();

        /**
         * Percent done, 0 to 100.
         */
        void onProgress(int progress);

        /**
         * The size in bytes, once the server has told it.
         */
        void onTotalSize(int size);
    }

    /**
     * Shared by all downloads; posting here is how the worker thread reaches the listener.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(String url, DownloadListener listener) {
        Context context = Utils.getAppContext();
        new Thread(() -> {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // getExternalFilesDir returns null when shared storage is unavailable, so the cache
            // folder takes over.
            if (dir == null) dir = new File(context.getCacheDir(), "download");
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(dir, name == null || name.isEmpty() ? "download" : name);
            // A partial download never sits under the final name.
            File part = new File(dir, file.getName() + ".part");
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is treated as an I/O failure and reaches the
                // catch below.
                if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                // This is -1 when the server sends no length; onTotalSize is then skipped and
                // progress stays 0 until the final 100.
                long total = body.contentLength();
                if (total > 0) MAIN.post(() -> listener.onTotalSize((int) total));
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // With total 2,000,000, 8,192 bytes give 0 and 20,000 give 1; only changes
                        // are posted, so the listener gets at most about 101 calls.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            MAIN.post(() -> listener.onProgress(progress));
                        }
                    }
                }
                // An existing file of that name is deleted first, because renameTo can fail onto
                // it.
                if ((file.exists() && !file.delete()) || !part.renameTo(file)) throw new IOException("cannot write " + file);
                MAIN.post(() -> {
                    listener.onProgress(100);
                    listener.onFinished(file);
                });
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is removed so a retry starts clean.
                part.delete();
                MAIN.post(listener::onFailed);
            }
        }).start();
    }

    /**
     * Opens the file with the app that handles its type (the installer for an .apk).
     */
    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = "apk".equalsIgnoreCase(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // From Android 7, file URIs may not be shared with other apps; the authority must match a
        // FileProvider in the manifest, or getUriForFile throws.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        // NEW_TASK allows a non-activity context; the grant lets the receiving app read the
        // content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可以打开该文件的应用");
        }
    }
}
