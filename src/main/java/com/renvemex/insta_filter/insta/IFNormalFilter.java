/*
 * Passes InstaFilter the neutral value for every parameter, so output equals input; getFilterName
 * gives its display label.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * No change: the image as it is.
 */
public class IFNormalFilter extends InstaFilter {

    public IFNormalFilter(Context context) {
        super(1.0f, 1.0f, 0.0f, new float[]{1.0f, 1.0f, 1.0f}, new float[]{0.0f, 0.0f, 0.0f}, 0.0f);
    }

    public static String getFilterName() {
        return "原图";
    }
}
