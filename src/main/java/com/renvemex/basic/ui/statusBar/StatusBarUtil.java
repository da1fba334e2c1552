/*
 * Makes an activity's status bar transparent with the page drawn underneath it, then picks dark or
 * light icons. Both public methods go through setMode, which first changes the window flags and
 * colour and then the decor view's visibility flags.
 */
package com.renvemex.basic.ui.statusBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，内容从屏幕顶部开始布局（页面自己留出状态栏高度）。
 * 亮色模式用深色图标，暗色模式用浅色图标（Android 6.0 起）。
 */
public class StatusBarUtil {

    /**
     * 亮色背景的页面：深色状态栏图标
     */
    public static void setStatusBarLightMode(Activity activity) {
        setMode(activity, true);
    }

    /**
     * 暗色背景的页面：浅色状态栏图标
     */
    public static void setStatusBarDarkMode(Activity activity) {
        setMode(activity, false);
    }

    private static void setMode(Activity activity, boolean lightMode) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // The translucent-status flag makes the system draw its own tinted bar, and a set status
        // bar colour only shows once system bar backgrounds are enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        View decorView = window.getDecorView();
        // New bits are ORed into the current flags, so other visibility bits already set on the
        // decor view are kept.
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from API 23; older devices keep their default icon
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(flags);
    }
}
