/*
 * Passes InstaFilter saturation 0.7 and contrast 0.9; tint 1.1/1.0/0.8 and lift 0.1/0.06/0.02 warm
 * both ends; vignette 0.4.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Earlybird: warm sepia, faded, darker corners.
 */
public class IFEarlybirdFilter extends InstaFilter {

    public IFEarlybirdFilter(Context context) {
        super(0.7f, 0.9f, 0.03f, new float[]{1.1f, 1.0f, 0.8f}, new float[]{0.1f, 0.06f, 0.02f}, 0.4f);
    }

    public static String getFilterName() {
        return "怡尚";
    }
}
