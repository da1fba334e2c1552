/*
 * Hands back user beans plus a metadata bean, or a failure with a blocking-view flag and a
 * message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.http.MetaDataBean;

import java.util.List;

public interface UserListCallback {
    void onUsersLoaded(List<UserBean> userBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
