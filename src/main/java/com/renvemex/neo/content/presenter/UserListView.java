package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.http.MetaDataBean;

import java.util.List;

/**
 * Callbacks for a user list screen: a page of users with metadata, or an error flagged recoverable
 * or not.
 */
public interface UserListView extends BaseView {
    void showUsersError(boolean recovery, String error);
    void showUsers(List<UserBean> users, MetaDataBean metadata);
}
