/*
 * Passes InstaFilter saturation 1.1, contrast 0.9 and brightness 0.08; blue gets tint 1.05 and the
 * largest lift, 0.08; vignette 0.3.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Amaro: lighter and a little cool, raised shadows, soft corners.
 */
public class IFAmaroFilter extends InstaFilter {

    public IFAmaroFilter(Context context) {
        super(1.1f, 0.9f, 0.08f, new float[]{1.0f, 1.0f, 1.05f}, new float[]{0.05f, 0.03f, 0.08f}, 0.3f);
    }

    public static String getFilterName() {
        return "流年";
    }
}
