package com.renvemex.neo.common.Bean;

public enum PlaceHolderType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    TypeBig, // 大图
    TypeSamll, // 小图
    TypeUser, // 用户图片
    TypeBoy, // 男
    TypeGirl, // famale
    TypeChild, // 小孩
    TypeDiaryHome, // 日记首页
    TypeDiaryCollect, // 日记收藏List
    TypeDiaryHomeBanner, // 日记首页Banner
    TypeVersionUpdate, // 版本更新
    TypeVideo // 视频等待图片
}
