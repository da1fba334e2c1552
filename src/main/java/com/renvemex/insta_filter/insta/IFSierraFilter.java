/*
 * Passes InstaFilter saturation 0.85 and contrast 0.8, lift 0.08/0.06/0.06 raising shadows, and
 * vignette 0.2.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Sierra: faded and soft, slightly warm.
 */
public class IFSierraFilter extends InstaFilter {

    public IFSierraFilter(Context context) {
        super(0.85f, 0.8f, 0.04f, new float[]{1.02f, 1.0f, 0.95f}, new float[]{0.08f, 0.06f, 0.06f}, 0.2f);
    }

    public static String getFilterName() {
        return "清新";
    }
}
