/*
 * Passes InstaFilter saturation 1.3 and contrast 1.35; blue tint 0.85 yellows highlights, blue
 * lift 0.12 colours shadows blue, and vignette 0.5 darkens corners.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * X-Pro II: cross-processed, strong colours and contrast, yellow highlights, blue shadows, dark corners.
 */
public class IFXproIIFilter extends InstaFilter {

    public IFXproIIFilter(Context context) {
        super(1.3f, 1.35f, 0.0f, new float[]{1.0f, 1.05f, 0.85f}, new float[]{0.0f, 0.0f, 0.12f}, 0.5f);
    }

    public static String getFilterName() {
        return "新潮";
    }
}
