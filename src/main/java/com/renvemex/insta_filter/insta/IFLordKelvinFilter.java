/*
 * Passes InstaFilter saturation 1.2 and contrast 1.1; tint 1.15/1.0/0.75 with red lift 0.08 turns
 * highlights orange; no vignette.
 */
package com.renvemex.insta_filter.insta;

import android.content.Context;

/**
 * Lord Kelvin: saturated orange retro warmth.
 */
public class IFLordKelvinFilter extends InstaFilter {

    public IFLordKelvinFilter(Context context) {
        super(1.2f, 1.1f, 0.0f, new float[]{1.15f, 1.0f, 0.75f}, new float[]{0.08f, 0.04f, 0.0f}, 0.0f);
    }

    public static String getFilterName() {
        return "回忆";
    }
}
