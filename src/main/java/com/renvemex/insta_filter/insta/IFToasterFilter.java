/*
 * Passes InstaFilter contrast 1.2, tint 1.15/0.95/0.8 and red lift 0.12 for orange, and vignette
 * 0.5, about 55% at corners.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Toaster: burnt orange, harder contrast, dark corners.
 */
public class IFToasterFilter extends InstaFilter {

    public IFToasterFilter(Context context) {
        super(1.1f, 1.2f, 0.03f, new float[]{1.15f, 0.95f, 0.8f}, new float[]{0.12f, 0.03f, 0.0f}, 0.5f);
    }

    public static String getFilterName() {
        return "绚丽";
    }
}
