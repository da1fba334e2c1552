/*
 * Reports whether the app may post notifications. On API 24 and up it asks
 * NotificationManagerCompat, and on API 19 to 23 it queries AppOpsManager through reflection.
 * Below API 19, or when reflection fails, it answers true.
 */
package com.renvemex.neo.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotificationPermissionUtils {

    // 是否打开了通知权限
    public static boolean isNotificationEnabled(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class<?> appOpsClass;
            try {

                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name and not called
                // directly. If either one is missing, the catch below falls through to return
                // true.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is a static field, so Field.get ignores its argument, and
                // the value is the op code passed to checkOpNoThrow.
                int value = (Integer)opPostNotificationValue.get(Integer.class);
                return ((int)checkOpNoThrowMethod.invoke(mAppOps,value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (ClassNotFoundException | NoSuchMethodException
                    | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException ignored) {

            }

        }

        // Reached below KITKAT and after any caught exception, so an unknown state counts as
        // enabled.
        return true;
    }

}
