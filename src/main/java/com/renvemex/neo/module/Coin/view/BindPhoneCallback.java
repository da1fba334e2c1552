/*
 * Handles the result of verifying the phone and code submitted in the bind-phone dialog. A failure
 * only shows the message as a toast. Success stores the number on the activity and updates the
 * locally cached user if one exists. It then opens the exchange dialog for the item whose exchange
 * needed binding.
 */
package com.renvemex.neo.module.Coin.view;

import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;

class BindPhoneCallback implements SuccessFailedListener {
    final CoinBindPhoneListener listener;
    final String phone;

    BindPhoneCallback(CoinBindPhoneListener listener, String phone) {
        this.listener = listener;
        this.phone = phone;
    }

    @Override
    public void onFailed(boolean fromNetwork, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess() {
        listener.activity.mMobile = phone;
        // 本地保存
        UserBean userBean = UserManager.getInstance().getUser();
        // With no cached user, only the activity's mMobile changes, and the dialog still opens.
        if(userBean != null) {
            userBean.setMobile(phone);
            listener.activity.mUser = userBean;
        }

        listener.activity.showExchangeDialog(listener.bean);
    }
}
