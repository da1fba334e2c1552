/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config.PictureMimeType):
 * the kinds of media a pick asks for, and the MIME types of files by their extension.
 */
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /**
     * This stub has no ofAudio kind, unlike the real class. ofPath knows no audio extension, so
     * audio files get null and are never picked.
     */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** The kind of a MIME type: video for video/*, image otherwise. */
    public static int getMimeType(String mimeType) {
        return mimeType != null && mimeType.startsWith("video") ? ofVideo() : ofImage();
    }

    /** The image MIME type of a file by its extension; JPEG when it is none known. */
    public static String getImageMimeType(String path) {
        String type = ofPath(path);
        return type != null && type.startsWith("image") ? type : "image/jpeg";
    }

    /** The MIME type of a media file by its extension, or null. */
    public static String ofPath(String path) {
        if (path == null) return null;
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "webm":
                return "video/webm";
            default:
                return null;
        }
    }
}
