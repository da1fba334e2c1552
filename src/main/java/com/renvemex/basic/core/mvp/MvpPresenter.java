/*
 * Holds a single reference to the current view between onCreate and onDestroy; getBaseView returns
 * null outside that window, and a second onCreate simply replaces the bound view.
 */
package com.renvemex.basic.core.mvp;

/**
 * Presenter 基类：onCreate 时绑定视图，onDestroy 时解绑。
 * 网络回调可能晚于界面销毁到达，使用视图前先用 isAttachView 判断。
 */
public class MvpPresenter<V extends MvpInterface> {

    private V baseView;

    /**
     * 绑定视图，由 MvpActivity / MvpFragment 在初始化时调用
     */
    protected void onCreate(V view) {
        this.baseView = view;
    }

    /**
     * 解绑视图，由 MvpActivity / MvpFragment 在销毁时调用
     */
    protected void onDestroy() {
        this.baseView = null;
    }

    public V getBaseView() {
        return baseView;
    }

    public boolean isAttachView() {
        return baseView != null;
    }
}
