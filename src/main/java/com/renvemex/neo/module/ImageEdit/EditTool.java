package com.renvemex.neo.module.ImageEdit;

/**
 * One value per editing mode; each comment gives the mode's label.
 */
public enum EditTool {
    CUT, //裁剪
    FILTER, //滤镜
    STICKER, //贴纸
    ADJUST // 调节
}
