/*
 * Five adjustment kinds as plain enum constants, with no fields or methods.
 */
package com.renvemex.neo.module.ImageEdit.adjust;

/**
 * The adjustments of the image editor; BitmapAdjuster maps each to its colour operation.
 */
public enum AdjustType {
    BRIGHTNESS, // 亮度
    CONTRAST, // 对比度
    HUE, // 色温
    SATURATION, // 饱和度
    PARTICLE // 颗粒度
}
