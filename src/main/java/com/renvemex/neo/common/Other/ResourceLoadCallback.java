/*
 * Delivers one loaded resource bean, or a failure with no details.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.ResourceBean;

public interface ResourceLoadCallback {
    void onResourceLoaded(ResourceBean resource);
    void onResourceFailed();
}
