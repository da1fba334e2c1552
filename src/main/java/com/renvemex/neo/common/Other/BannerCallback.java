/*
 * Hands the loaded banner beans to the caller; there is no failure method.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.BannerBean;

import java.util.List;

public interface BannerCallback {
    void onBannersLoaded(List<BannerBean> banners);
}
