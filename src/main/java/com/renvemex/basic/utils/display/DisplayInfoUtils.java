/*
 * Offers one lazily created instance that reads screen sizes and density from the application
 * resources on every call. It also finds the status bar height in the system dimensions and the
 * navigation bar height from an activity's display.
 */
package com.renvemex.basic.utils.display;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.renvemex.basic.utils.Utils;

/**
 * 屏幕尺寸信息，基于 Utils 初始化时的应用 Context
 */
public class DisplayInfoUtils {

    private DisplayInfoUtils() {
    }

    /**
     * The holder class is loaded on the first getInstance call, and the JVM's class initialisation
     * creates INSTANCE exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final DisplayInfoUtils INSTANCE = new DisplayInfoUtils();
    }

    public static DisplayInfoUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DisplayMetrics getMetrics() {
        // Fetched fresh each time, so results follow configuration changes such as rotation.
        return Utils.getAppContext().getResources().getDisplayMetrics();
    }

    /**
     * 屏幕宽度（像素）
     */
    public int getWidthPixels() {
        return getMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素，不含导航栏）
     */
    public int getHeightPixels() {
        return getMetrics().heightPixels;
    }

    /**
     * dp 转 px，例如密度 3 时 dp2px(10) 为 30
     */
    public float dp2px(float dp) {
        // The result is not rounded: at density 2.75, dp2px(10) gives 27.5.
        return dp * getMetrics().density;
    }

    /**
     * 状态栏高度（像素），取系统的 status_bar_height
     */
    public int getStatusBarHeight() {
        Resources resources = Utils.getAppContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, and then the height is 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 当前显示的导航栏高度（像素）：屏幕实际高度减去可用高度，activity 为 null 时为 0
     */
    public int getNavigationBarHeight(Activity activity) {
        if (activity == null) return 0;
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // Example: a real height of 2400 and a usable height of 2274 give 126. When the bar sits
        // at the side, the heights match and the result is 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
