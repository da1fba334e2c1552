// Stand-in for BannerUtils of the BannerViewPager library (com.zhpan.bannerview).
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {
    /** dp in pixels of the screen's density, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
