/*
 * Reports the resource bean that the user selected to the caller.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.ResourceBean;

public interface ResourceSelectCallback {
    void onResourceSelected(ResourceBean resourceBean);
}
