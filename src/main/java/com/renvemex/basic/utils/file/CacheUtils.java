/*
 * Manages the app's cache directories through FileUtils, always covering internal storage and
 * external storage only while it is mounted.
 */
package com.renvemex.basic.utils.file;

import com.renvemex.basic.utils.Utils;

import java.io.File;

public class CacheUtils {

    /**
     * 清除所有缓存
     */
    public static void clearAllCache() {
        // delete removes the cache directory itself, not only its contents.
        FileUtils.delete(Utils.getAppContext().getCacheDir());
        if (FileUtils.isSDCardAlive()) {
            FileUtils.delete(Utils.getAppContext().getExternalCacheDir());
        }
    }

    /**
     * 获取缓存路径
     */
    public static String getCacheDir() {
        // Prefers the external cache and falls back to internal when storage is unmounted or
        // getExternalCacheDir returns null.
        File cacheDir = null;
        if (FileUtils.isSDCardAlive()) {
            cacheDir = Utils.getAppContext().getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = Utils.getAppContext().getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * 获取总大小
     * 缓存分内部存储空间和外部存储空间
     */
    public static String getTotalCacheSize() {
        long cacheSize = FileUtils.getSize(Utils.getAppContext().getCacheDir());
        if (FileUtils.isSDCardAlive()) {
            cacheSize += FileUtils.getSize(Utils.getAppContext().getExternalCacheDir());
        }
        return FileUtils.formatSize(cacheSize);
    }
}
