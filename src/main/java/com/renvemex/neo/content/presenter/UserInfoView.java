package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.UserBean;

/**
 * Callbacks for a profile screen: the loaded user, or an error flagged recoverable or not.
 */
public interface UserInfoView extends BaseView {
    void showUserInfoError(boolean recovery, String error);
    void showUserInfo(UserBean user);
}
