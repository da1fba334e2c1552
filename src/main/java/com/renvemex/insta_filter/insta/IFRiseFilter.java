/*
 * Passes InstaFilter brightness 0.06 and contrast 0.9; warm tint 1.05/1.02/0.92 and lift
 * 0.06/0.04/0.02; a light 0.1 vignette.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Rise: a soft warm glow, brighter and a little flatter.
 */
public class IFRiseFilter extends InstaFilter {

    public IFRiseFilter(Context context) {
        super(0.95f, 0.9f, 0.06f, new float[]{1.05f, 1.02f, 0.92f}, new float[]{0.06f, 0.04f, 0.02f}, 0.1f);
    }

    public static String getFilterName() {
        return "森系";
    }
}
