/*
 * Passes InstaFilter saturation 0.6 and brightness -0.05, which darkens; green tint 0.9 and
 * red/blue lift 0.05 tint purple; vignette 0.5.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Sutro: dark, muted purple-brown, heavy corners.
 */
public class IFSutroFilter extends InstaFilter {

    public IFSutroFilter(Context context) {
        super(0.6f, 1.1f, -0.05f, new float[]{1.0f, 0.9f, 0.95f}, new float[]{0.05f, 0.02f, 0.05f}, 0.5f);
    }

    public static String getFilterName() {
        return "摩登";
    }
}
