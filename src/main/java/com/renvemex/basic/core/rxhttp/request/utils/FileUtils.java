/*
 * Path helper that relies only on string search and never touches the file system.
 */
package com.renvemex.basic.core.rxhttp.request.utils;

import java.io.File;

/**
 * 请求相关的文件路径工具
 */
public class FileUtils {

    /**
     * 文件所在目录的路径，例如 "/sdcard/a/b.png" 得到 "/sdcard/a"；路径中没有目录时返回 ""
     */
    public static String getDirName(String filePath) {
        if (filePath == null) return "";
        // A path that ends in a separator, such as "/a/b/", yields "/a/b".
        int index = filePath.lastIndexOf(File.separator);
        return index == -1 ? "" : filePath.substring(0, index);
    }
}
