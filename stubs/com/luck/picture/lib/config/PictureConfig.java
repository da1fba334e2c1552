/*
 * Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib.config.PictureConfig).
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The request code of a pick that the screens use. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
