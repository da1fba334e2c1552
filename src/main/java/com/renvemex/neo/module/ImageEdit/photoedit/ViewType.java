/*
 * Set by PhotoEditor from the view class: TextView, or anything else.
 */
package com.renvemex.neo.module.ImageEdit.photoedit;

/**
 * The kinds of view that PhotoEditor puts over the image.
 */
public enum ViewType {
    TEXT, // 文字贴纸
    IMAGE // 图片贴纸
}
