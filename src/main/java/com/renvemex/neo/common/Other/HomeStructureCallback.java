/*
 * Delivers the loaded home structure bean, or a failure with a blocking-view flag and an error
 * message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.module.Home.model.HomeStructureBean;

public interface HomeStructureCallback {
    void onHomeStructureLoaded(HomeStructureBean homeStructureBean);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
