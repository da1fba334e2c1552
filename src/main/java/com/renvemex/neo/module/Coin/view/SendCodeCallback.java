/*
 * Reports the send-code request for the bind-phone dialog. Failure shows the message as a toast,
 * and success tells the dialog held by CoinBindPhoneListener that the code was sent.
 */
package com.renvemex.neo.module.Coin.view;

import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.basic.utils.ToastUtils;

class SendCodeCallback implements SuccessFailedListener {
    final CoinBindPhoneListener listener;

    SendCodeCallback(CoinBindPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed(boolean fromNetwork, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onSuccess() {
        listener.view.getCodeSuccess();
    }
}
