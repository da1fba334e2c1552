/*
 * Delivers the version config bean, or a version check failure with no arguments.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.VersionConfigBean;

public interface VersionConfigCallback {
    void onVersionConfigLoaded(VersionConfigBean config);
    void onVersionCheckFailed();
}
