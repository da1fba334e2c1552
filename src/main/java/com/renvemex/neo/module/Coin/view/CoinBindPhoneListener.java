/*
 * Connects the bind-phone dialog to the network requests for one pending exchange item. Asking for
 * a code sends it and passes the result to SendCodeCallback. Submitting phone and code verifies
 * them and passes the result to BindPhoneCallback. The activity, dialog and item are kept so those
 * callbacks can reach them.
 */
package com.renvemex.neo.module.Coin.view;

import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.view.other.CoinBindPhoneDialogView;

class CoinBindPhoneListener implements CoinBindPhoneDialogView.OnBindPhoneListener {
    final MyCoinActivity activity;
    final CoinBindPhoneDialogView view;
    final CoinExchangeBean bean;

    CoinBindPhoneListener(MyCoinActivity activity, CoinBindPhoneDialogView view, CoinExchangeBean bean) {
        this.activity = activity;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onSubmit(String phone, String code) {
        // The phone is passed along so the callback can store exactly the number that was
        // verified.
        ApiRequests.verifyCode((BasePresenter) activity.presenter, phone, code, new BindPhoneCallback(this, phone));
    }

    @Override
    public void onGetCode(String phone) {
        ApiRequests.sendLoginCode((BasePresenter) activity.presenter, phone, new SendCodeCallback(this));
    }
}
