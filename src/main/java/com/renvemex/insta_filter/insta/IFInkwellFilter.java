/*
 * Saturation 0 replaces each pixel by its luminance, turning it grey; contrast 1.1 is the only
 * other change passed to InstaFilter.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Inkwell: black and white with a little more contrast.
 */
public class IFInkwellFilter extends InstaFilter {

    public IFInkwellFilter(Context context) {
        super(0.0f, 1.1f, 0.0f, new float[]{1.0f, 1.0f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f}, 0.0f);
    }

    public static String getFilterName() {
        return "黑白";
    }
}
