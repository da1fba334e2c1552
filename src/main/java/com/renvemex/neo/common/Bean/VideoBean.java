/*
 * Describes one uploaded or picked media item, video or image, and derives display values from its
 * raw fields. Readers choose among several optional URLs by priority, treating null and empty
 * alike via TextUtils.isEmpty, and return "" rather than null when nothing is set. isImage and
 * getVideoURLStr both test fileCategory against the exact string "image". getDurationStr turns the
 * float duration into a clock string through getTimStr.
 */
package com.renvemex.neo.common.Bean;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

/**
 * 视频、图片统一实体类
 */
@SuppressWarnings("unused")
public class VideoBean extends BaseBean {

    private String id;
    private int width;    // 宽
    private int height;    // 高
    private String source;    // 视频源
    private int size;    // 文件大小
    private String thumbnail; // 视频截图
    private float duration;    // 时长
    private String sourceWatermark; // 带水印视频
    private String thumbnailWaterMark; // 带水印缩略图 gif
    private String thumbnailWaterMark2; // 带水印缩略图 jpg
    private String fileCategory; // 资源类型，如 image
    private String file;    // 完整地址
    private String localPath; // 选取的图片、视频本地地址

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSourceWatermark() {
        return sourceWatermark;
    }

    public void setSourceWatermark(String sourceWatermark) {
        this.sourceWatermark = sourceWatermark;
    }

    public String getThumbnailWaterMark() {
        return thumbnailWaterMark;
    }

    public void setThumbnailWaterMark(String thumbnailWaterMark) {
        this.thumbnailWaterMark = thumbnailWaterMark;
    }

    public String getThumbnailWaterMark2() {
        return thumbnailWaterMark2;
    }

    public void setThumbnailWaterMark2(String thumbnailWaterMark2) {
        this.thumbnailWaterMark2 = thumbnailWaterMark2;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    /**
     * Calling equals on the literal makes a null category read as not an image; the match is
     * case-sensitive.
     */
    public boolean isImage() {
        return "image".equals(fileCategory);
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    // 获取真正显示Gif的地址
    public String getGif() {
        // The watermarked thumbnail wins over the plain one; when both are unset the result is "".
        if (!TextUtils.isEmpty(getThumbnailWaterMark())) {
            return getThumbnailWaterMark();
        } else if (!TextUtils.isEmpty(getThumbnail()))
            return getThumbnail();
        else return "";
    }

    // 获取真正显示JPG的地址
    public String getJPG() {
        // The branch is chosen by whether thumbnailWaterMark is set, but the value returned is
        // thumbnailWaterMark2. When only the first is filled, the result is that unfilled second
        // field rather than thumbnail.
        if (!TextUtils.isEmpty(getThumbnailWaterMark())) {
            return getThumbnailWaterMark2();
        } else if (!TextUtils.isEmpty(getThumbnail()))
            return getThumbnail();
        else return "";
    }

    // 获取时长
    public String getDurationStr() {
        // The cast drops the fraction, so 59.9 seconds formats as "00:59" and 0.5 as "00:00".
        int dur = (int) duration;
        return getTimStr(dur);
    }

    // 按秒数格式化为 mm:ss 或 hh:mm:ss
    private static String getTimStr(int i) {
        // Pads each part to two digits by hand: 5 gives "00:05" and 42 gives "00:42".
        if (i < 10) {
            return "00:0" + i;
        } else if (i < 60) {
            return "00:" + i;
        } else if (i < 60 * 60) {
            // Splits into minutes and seconds: 125 gives m=2, s=5, so "02:05", and 725 gives
            // "12:05".
            int m = i / 60;
            int s = i - m * 60;
            if (m < 10) {
                if (s < 10) {
                    return "0" + m + ":0" + s;
                } else {
                    return "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    return m + ":0" + s;
                } else {
                    return m + ":" + s;
                }
            }

        } else {
            // From one hour on, an hour part is added. For example, 3725 gives hour=1, c=125, m=2,
            // s=5, so "01:02:05". Hours of 10 or more are not padded, so 36000 gives "10:00:00",
            // and values past 99 hours print all their digits.
            int hour = i / (60 * 60);
            int c = i - hour * 60 * 60;
            int m = c / 60;
            int s = c - m * 60;
            if (hour < 10) {
                if (m < 10) {
                    if (s < 10)
                        return "0" + hour + ":0" + m + ":0" + s;
                    else
                        return "0" + hour + ":0" + m + ":" + s;
                } else {
                    if (s < 10)
                        return "0" + hour + ":" + m + ":0" + s;
                    else
                        return "0" + hour + ":" + m + ":" + s;
                }
            } else {
                if (m < 10) {
                    if (s < 10)
                        return hour + ":0" + m + ":0" + s;
                    else
                        return hour + ":0" + m + ":" + s;
                } else {
                    if (s < 10)
                        return hour + ":" + m + ":0" + s;
                    else
                        return hour + ":" + m + ":" + s;
                }
            }
        }
    }


    // 获取视频地址
    public String getVideoURLStr() {
        // Images have no video URL, so they return "" before any other field is checked.
        if ("image".equals(fileCategory)) {
            return "";
        }

        // Priority runs from the watermarked source to the plain source to the full file address,
        // so a watermarked copy is always preferred when present.
        if (!TextUtils.isEmpty(sourceWatermark)) {
            return sourceWatermark;
        }

        if (!TextUtils.isEmpty(source)) {
            return source;
        }

        if (!TextUtils.isEmpty(file)) {
            return file;
        }

        return "";
    }
}
