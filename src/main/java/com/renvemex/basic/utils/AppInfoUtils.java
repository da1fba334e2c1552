/*
 * Reads the app's own version name from the package manager and turns failure or a null name into
 * an empty string.
 */
package com.renvemex.basic.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用自身的信息
 */
public class AppInfoUtils {

    /**
     * 应用的版本名，例如 "1.2.0"；取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name is the only lookup here.
            return "";
        }
    }

    public static String getVersionName() {
        // Does the same lookup with the context returned by Utils.getAppContext().
        return getVersionName(Utils.getAppContext());
    }
}
