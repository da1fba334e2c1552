/*
 * Base Activity that inflates the subclass layout and then runs a fixed chain of setup hooks once,
 * binding an optional presenter to itself as the view before any hook runs. It also owns a lazily
 * built, non-cancelable progress dialog exposed through MvpInterface. On onDestroy it dismisses
 * that dialog and unbinds the presenter before the framework teardown runs.
 */
package com.renvemex.basic.core.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * MVP 的 Activity 基类。
 * onCreate 中先 setContentView(getLayoutId())，再调用 initialize()：
 * initPresenter -> 绑定视图 -> initVariable -> initView -> setupEvents -> loadData。
 * 子类可重写 initialize() 在这些钩子之前做准备（如绑定控件），然后调用 super.initialize()。
 */
public abstract class MvpActivity<P extends MvpPresenter> extends AppCompatActivity implements MvpInterface {

    /**
     * 当前界面的 Presenter，initPresenter 返回 null 时为 null
     */
    public P presenter;

    /**
     * Built on the first showLoadingDialog call and reused afterwards, so repeated show calls
     * never stack dialogs.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initialize();
    }

    /**
     * 依次执行各个初始化钩子
     */
    @SuppressWarnings("unchecked")
    protected void initialize() {
        // Unlike MvpFragment, no existing presenter is reused; initialize always asks
        // initPresenter for one. The presenter is bound before initVariable, so every later hook
        // can already call it.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.onCreate(this);
        }
        initVariable();
        initView();
        setupEvents();
        loadData();
    }

    /**
     * 创建 Presenter，没有时返回 null
     */
    protected abstract P initPresenter();

    /**
     * 读取 Intent 等变量，在 initView 之前调用
     */
    protected void initVariable() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setupEvents();

    protected abstract void loadData();

    /**
     * setContentView 设置的布局根视图
     */
    public View getRootView() {
        ViewGroup content = findViewById(android.R.id.content);
        // Null when the content frame is missing or nothing has been inflated into it yet;
        // otherwise its first child, which is the view inflated from getLayoutId().
        return content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    public Context getContext() {
        return this;
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public void showLoadingDialog() {
        // Does nothing once finish() has been called, so no dialog is created or shown for a
        // closing screen.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("请稍候...");
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        // Unbinding here makes isAttachView return false, so callbacks that arrive later can tell
        // the activity is gone.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
