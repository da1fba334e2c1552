/*
 * Handles the result of verifying the phone code from the bind-phone dialog. On success it stores
 * the verified number on the activity, and on the cached user when one exists, then opens the
 * exchange dialog for the coupon that was tapped. On failure it only shows the returned message.
 */
package com.renvemex.neo.module.Coin.view;

import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;

class BindSuccessListener implements SuccessFailedListener {
    final CouponBindPhoneListener listener;
    final String mobile;

    BindSuccessListener(CouponBindPhoneListener listener, String mobile) {
        this.listener = listener;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess() {
        // mMobile is set even when no user is cached, so the exchange step afterwards has a number
        // to send.
        listener.activity.mMobile = mobile;

        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            user.setMobile(mobile);
            listener.activity.mUser = user;
        }

        listener.activity.showExchangeDialog(listener.bean);
    }

    @Override
    public void onFailed(boolean emptyData, String msg) {
        ToastUtils.i(msg);
    }
}
