package com.renvemex.basic.core.mvp;

/**
 * 视图接口：MvpPresenter 所绑定的界面（Activity / Fragment）
 */
public interface MvpInterface {

    /**
     * 显示加载对话框
     */
    void showLoadingDialog();

    /**
     * 关闭加载对话框
     */
    void dismissLoadingDialog();
}
