/*
 * Supplies InstaFilter: contrast 0.9, brightness 0.05, tint 1.1/0.95/0.95 and red lift 0.15;
 * getFilterName gives its label.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * 1977: rosy and faded, a little brighter.
 */
public class IF1977Filter extends InstaFilter {

    public IF1977Filter(Context context) {
        super(1.0f, 0.9f, 0.05f, new float[]{1.1f, 0.95f, 0.95f}, new float[]{0.15f, 0.05f, 0.1f}, 0.0f);
    }

    public static String getFilterName() {
        return "创新";
    }
}
