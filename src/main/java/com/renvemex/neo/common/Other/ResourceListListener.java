/*
 * Callback that receives a whole list of ResourceBean items in one call.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.ResourceBean;

import java.util.List;

public interface ResourceListListener {
    void onResourcesLoaded(List<ResourceBean> resources);
}
