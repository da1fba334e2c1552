/*
 * Gives either the loaded child relationship list or an onEmpty signal; no error details are
 * passed.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.ChildRelationshipBean;

import java.util.List;

public interface ChildRelationshipCallback {
    void onChildrenLoaded(List<ChildRelationshipBean> childrenList);
    void onEmpty();
}
