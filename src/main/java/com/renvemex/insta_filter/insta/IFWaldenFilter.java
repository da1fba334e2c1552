/*
 * Passes InstaFilter brightness 0.06; tint 1.05 on red and green against 0.85 on blue yellows
 * highlights, while blue lift 0.1 cools shadows.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Walden: bright and washed out, yellow highlights, blue shadows.
 */
public class IFWaldenFilter extends InstaFilter {

    public IFWaldenFilter(Context context) {
        super(0.85f, 0.9f, 0.06f, new float[]{1.05f, 1.05f, 0.85f}, new float[]{0.02f, 0.04f, 0.1f}, 0.0f);
    }

    public static String getFilterName() {
        return "日系";
    }
}
