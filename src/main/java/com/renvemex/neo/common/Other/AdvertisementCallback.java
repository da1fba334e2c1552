/*
 * Delivers the loaded advertisement beans, or a failure with a blocking-view flag and an error
 * message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.AdvertisementBean;

import java.util.List;

public interface AdvertisementCallback {
    void onAdsLoaded(List<AdvertisementBean> advertisementBeanList);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
