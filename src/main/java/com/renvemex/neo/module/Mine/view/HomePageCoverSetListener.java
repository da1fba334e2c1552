/*
 * Reacts to the outcome of setting a home page cover from the cover library screen. Failure only
 * shows a toast. Success shows a toast and then, after a delay run through DelayUtils on the
 * owning activity, closes the cover page and then the current screen.
 */
package com.renvemex.neo.module.Mine.view;

import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.DelayUtils;

class HomePageCoverSetListener implements SuccessFailedListener {

    final HomePageCoverLibryActivity activity;

    HomePageCoverSetListener(final HomePageCoverLibryActivity owner) {
        activity = owner;
    }

    @Override
    public void onFailed(boolean muted, String error) {
        ToastUtils.showToast("设置失败");
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToast("设置成功");

        DelayUtils.runOnActivityDelayed(activity.getActivity(), 500, new DelayUtils.TaskCallback() {
            @Override
            public void onExecute() {
                // 关闭 封面页
                BmyApp.finishPreviousActivity(HomePageCoverActivity.class);
                // 关闭 页面
                BmyApp.finishCurrentActivity();
            }
        });
    }
}
