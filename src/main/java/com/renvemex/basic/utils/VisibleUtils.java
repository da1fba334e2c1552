/*
 * Sets visibility on one view or many, skipping nulls, and maps a boolean to the matching View
 * visibility constant for setVisibility.
 */
package com.renvemex.basic.utils;

import android.view.View;

public class VisibleUtils {

    public static void setGONE(View... views) {
        for (View view : views) {
            // A single View argument binds to the non-varargs overload, so this loop delegates to
            // the null-checking single-view method instead of recursing. A null element is skipped
            // there.
            VisibleUtils.setGONE(view);
        }
    }

    public static void setINVISIBLE(View... views) {
        for (View view : views) {
            VisibleUtils.setINVISIBLE(view);
        }
    }

    public static void setVISIBLE(View... views) {
        for (View view : views) {
            VisibleUtils.setVISIBLE(view);
        }
    }

    public static void setGONE(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setINVISIBLE(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void setVISIBLE(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static int getVisibleOrGone(boolean visible) {
        // GONE also removes the view from layout space, while INVISIBLE, returned by the next
        // method, keeps the space reserved.
        return visible ? View.VISIBLE : View.GONE;
    }

    public static int getVisibleOrInvisible(boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }
}
