/*
 * Holds the application context given to init and hands it to the other helpers. getAppContext
 * throws until init has run, and init also initialises LogUtils.
 */
package com.renvemex.basic.utils;

import android.content.Context;

public class Utils {

    public static Context getAppContext() {
        if (Utils.context == null) {
            throw new RuntimeException("Utils未在 BmyApp 中初始化");
        }else {
            return Utils.context;
        }
    }

    private static Context context;
    public static void init(Context mContext) {
        Utils.context = mContext;
        LogUtils.init(mContext);
    }
}
