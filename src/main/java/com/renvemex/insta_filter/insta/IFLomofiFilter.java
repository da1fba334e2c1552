/*
 * Passes InstaFilter saturation 1.4, contrast 1.3 and vignette 0.6, which leaves a corner pixel at
 * about 45% of its value.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Lo-Fi: rich colours, hard contrast, heavy corners.
 */
public class IFLomofiFilter extends InstaFilter {

    public IFLomofiFilter(Context context) {
        super(1.4f, 1.3f, 0.0f, new float[]{1.0f, 1.0f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f}, 0.6f);
    }

    public static String getFilterName() {
        return "个性";
    }
}
