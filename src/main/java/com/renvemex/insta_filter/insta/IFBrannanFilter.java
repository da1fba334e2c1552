/*
 * Passes InstaFilter saturation 0.6 and contrast 1.3; blue tint 0.9 against red 1.05 yellows
 * highlights; vignette 0.2 darkens corners lightly.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Brannan: low saturation, hard contrast, a metallic yellow cast.
 */
public class IFBrannanFilter extends InstaFilter {

    public IFBrannanFilter(Context context) {
        super(0.6f, 1.3f, 0.0f, new float[]{1.05f, 1.02f, 0.9f}, new float[]{0.05f, 0.05f, 0.0f}, 0.2f);
    }

    public static String getFilterName() {
        return "淡雅";
    }
}
