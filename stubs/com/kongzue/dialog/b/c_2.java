/*
 * Stand-in for DialogV3's DialogSettings (com.kongzue.dialog.util, shortened name
 * com.kongzue.dialog.b.c_2): the dialog styles.
 */
package com.kongzue.dialog.b;

/**
 * Only the iOS look is defined here; the library's style enum also offers other looks.
 */
public class c_2 {

    /** Dialog look; without one, the plain (Material-like) look is used. */
    public enum a_2 {
        /** Centred texts and buttons sharing the bottom row, as on iOS. */
        STYLE_IOS
    }
}
