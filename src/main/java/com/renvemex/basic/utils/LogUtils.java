/*
 * Writes error and info lines to Logcat, passing each value through String.valueOf so null prints
 * as "null".
 */
package com.renvemex.basic.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Writes the app's log lines; only a debuggable build logs.
 */
public class LogUtils {

    /**
     * Stays true until init runs, so lines are written before that even in a non-debuggable build.
     */
    private static boolean enabled = true;

    public static void init(Context context) {
        // Reads the FLAG_DEBUGGABLE bit from the application info.
        enabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String tag, Object value) {
        if (enabled) {
            Log.e(tag, String.valueOf(value));
        }
    }

    public static void i(String tag, Object value) {
        if (enabled) {
            Log.i(tag, String.valueOf(value));
        }
    }
}
