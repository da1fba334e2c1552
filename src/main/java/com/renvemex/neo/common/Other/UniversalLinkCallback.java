/*
 * Reports a universal link bean once it has been opened.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.UniversalLinkBean;

public interface UniversalLinkCallback {
    void onLinkOpened(UniversalLinkBean universalLink);
}
