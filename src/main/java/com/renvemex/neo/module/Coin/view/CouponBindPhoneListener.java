/*
 * Connects the bind-phone dialog for one coupon to the API calls, using the activity's presenter
 * for both. Requesting a code sends a login code and reports back to the dialog through
 * SendCodeListener. Submitting verifies the mobile and code, and BindSuccessListener carries the
 * number and this coupon forward. The fields are package-visible so those two listeners can reach
 * the activity, the dialog and the coupon.
 */
package com.renvemex.neo.module.Coin.view;

import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.view.other.CoinBindPhoneDialogView;

class CouponBindPhoneListener implements CoinBindPhoneDialogView.OnBindPhoneListener {
    final CouponMoneyActivity activity;
    final CoinBindPhoneDialogView view;
    final CoinExchangeBean bean;

    CouponBindPhoneListener(CouponMoneyActivity activity, CoinBindPhoneDialogView view, CoinExchangeBean bean) {
        this.activity = activity;
        this.view = view;
        this.bean = bean;
    }

    /// ================================
    /// 绑定
    /// ================================
    @Override
    public void onSubmit(String mobile, String code) {
        // The submitted mobile travels inside the callback, so it reaches the activity only after
        // verification succeeds.
        ApiRequests.verifyCode((BasePresenter) activity.presenter, mobile, code, new BindSuccessListener(this, mobile));
    }

    @Override
    public void onGetCode(String mobile) {
        ApiRequests.sendLoginCode((BasePresenter) activity.presenter, mobile, new SendCodeListener(this));
    }
}
