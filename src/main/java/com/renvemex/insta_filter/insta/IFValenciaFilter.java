/*
 * Passes InstaFilter saturation 0.9, contrast 0.95 and brightness 0.03; red tint 1.08 against blue
 * 0.9 yellows highlights; no vignette.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Valencia: warm, slightly faded, yellowish.
 */
public class IFValenciaFilter extends InstaFilter {

    public IFValenciaFilter(Context context) {
        super(0.9f, 0.95f, 0.03f, new float[]{1.08f, 1.0f, 0.9f}, new float[]{0.06f, 0.04f, 0.04f}, 0.0f);
    }

    public static String getFilterName() {
        return "优雅";
    }
}
