/*
 * Passes InstaFilter contrast 0.85, brightness 0.05 and red lift 0.12, so a black pixel's red
 * channel ends near 0.24.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Nashville: washed out peach and pink, raised pink shadows.
 */
public class IFNashvilleFilter extends InstaFilter {

    public IFNashvilleFilter(Context context) {
        super(0.9f, 0.85f, 0.05f, new float[]{1.05f, 0.97f, 0.85f}, new float[]{0.12f, 0.04f, 0.1f}, 0.0f);
    }

    public static String getFilterName() {
        return "复古";
    }
}
