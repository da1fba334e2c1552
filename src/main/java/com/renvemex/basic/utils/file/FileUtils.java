/*
 * Provides file helpers: an external-storage mount check, depth-first recursive deletion,
 * recursive size summation, and conversion of a byte count to a two-decimal KB, MB, GB or TB
 * string.
 */
package com.renvemex.basic.utils.file;

import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {

    /**
     * 判断SD卡是否已挂载
     */
    public static boolean isSDCardAlive() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 删除文件
     */
    public static boolean delete(File file) {
        if (file == null) return false;
        if (file.isDirectory()) {
            // Children go first because a directory can only be removed once empty; the first
            // failure stops the walk and returns false, leaving the remaining entries in place.
            for (String children : file.list()) {
                boolean success = delete(new File(file, children));
                if (!success) return false;
            }
        }
        return file.delete();
    }

    /**
     * 计算文件大小
     *
     * @param file 文件
     */
    public static long getSize(File file) {
        long size = 0L;
        try {
            // For a plain file listFiles gives null, the loop throws and the exception is
            // swallowed, so the size is 0.
            File[] files = file.listFiles();
            for (File f : files) {
                size += f.isDirectory() ? getSize(f) : f.length();
            }
        } catch (Exception ignored) {
        }
        return size;
    }

    /**
     * 文件大小处理
     *
     * @param kbSize 文件大小
     */
    public static String formatSize(double kbSize) {
        // Callers pass byte counts from getSize: 500 gives "0KB", 1536 gives "1.50KB", and
        // 5368709120 passes the MB check (value 5) and gives "5.00GB".
        double value = kbSize / 1024;
        if (value < 1) return "0KB";
        value /= 1024;
        // Going through Double.toString gives BigDecimal the short decimal form rather than the
        // exact binary expansion before rounding half up.
        if (value < 1) return new BigDecimal(Double.toString(kbSize / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        value /= 1024;
        if (value < 1) return new BigDecimal(Double.toString(kbSize / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        value /= 1024;
        if (value < 1) return new BigDecimal(Double.toString(kbSize / 1024 / 1024 / 1024)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        value /= 1024;
        // Here value has already been divided by 1024 four times, so it is the count in TB.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
