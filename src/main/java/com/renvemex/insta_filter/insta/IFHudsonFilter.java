/*
 * Passes InstaFilter contrast 1.15; tint 0.9 on red and 1.1 on blue, plus blue lift 0.08, cool the
 * image; vignette 0.3.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Hudson: cool and icy, harder contrast, darker corners.
 */
public class IFHudsonFilter extends InstaFilter {

    public IFHudsonFilter(Context context) {
        super(0.9f, 1.15f, 0.02f, new float[]{0.9f, 1.0f, 1.1f}, new float[]{0.0f, 0.03f, 0.08f}, 0.3f);
    }

    public static String getFilterName() {
        return "胶片";
    }
}
