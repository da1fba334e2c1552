/*
 * Passes InstaFilter saturation 1.3 and contrast 1.2 with zero lift, so shadows stay dark; tint
 * 1.05/1.0/0.9 warms; vignette 0.4.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Hefe: strong warm colours, hard contrast, dark corners.
 */
public class IFHefeFilter extends InstaFilter {

    public IFHefeFilter(Context context) {
        super(1.3f, 1.2f, 0.0f, new float[]{1.05f, 1.0f, 0.9f}, new float[]{0.0f, 0.0f, 0.0f}, 0.4f);
    }

    public static String getFilterName() {
        return "优格";
    }
}
