/*
 * Selects how CustomPicturesView chooses its columns and cell sizes.
 */
package com.renvemex.neo.common.View.PicturesView;

public enum PicturesLayoutType {
    TypeNine,
    TypeWechat,
    TypeBmy
}
