/*
 * Handles the result of sending a login code from the bind-phone dialog. On success it calls
 * getCodeSuccess on that dialog, and on failure it shows the message as a toast.
 */
package com.renvemex.neo.module.Coin.view;

import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.basic.utils.ToastUtils;

class SendCodeListener implements SuccessFailedListener {
    final CouponBindPhoneListener listener;

    SendCodeListener(CouponBindPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.view.getCodeSuccess();
    }

    @Override
    public void onFailed(boolean emptyData, String msg) {
        ToastUtils.i(msg);
    }
}
