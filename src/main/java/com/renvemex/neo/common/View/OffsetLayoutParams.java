/*
 * Copies a source's width and height and adds x and y offsets, both zero by default.
 */
package com.renvemex.neo.common.View;

import android.view.ViewGroup;

public class OffsetLayoutParams extends ViewGroup.LayoutParams {

    public int offsetX = 0;

    public int offsetY = 0;

    public OffsetLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
