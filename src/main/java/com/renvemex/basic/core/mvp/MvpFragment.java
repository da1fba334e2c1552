/*
 * Base Fragment that inflates the subclass layout in onCreateView and runs the setup hooks from
 * onViewCreated, so they run again every time the view is recreated. Unlike the activity, the
 * presenter instance survives view destruction: it is created once, unbound in onDestroyView and
 * bound again on the next initialize. mIsInited and rootView show whether a live, initialized view
 * exists, and the loading dialog is tied to the view lifetime as well.
 */
package com.renvemex.basic.core.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * MVP 的 Fragment 基类。
 * onCreateView 加载 getLayoutId() 的布局，onViewCreated 时调用 initialize()：
 * initPresenter（首次）-> 绑定视图 -> initVariable -> initView -> setupEvents -> loadData。
 * onDestroyView 时 Presenter 解绑视图，视图重建时再次绑定。
 * 子类可重写 initialize() 在这些钩子之前做准备（如绑定控件），然后调用 super.initialize()。
 */
public abstract class MvpFragment<P extends MvpPresenter> extends Fragment implements MvpInterface {

    /**
     * 当前界面的 Presenter，initPresenter 返回 null 时为 null
     */
    public P presenter;

    private View rootView;

    private ProgressDialog loadingDialog;

    /**
     * 视图已创建并初始化完成（initialize 之后为 true，onDestroyView 之后为 false）
     */
    protected boolean mIsInited;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    /**
     * 依次执行各个初始化钩子
     */
    @SuppressWarnings("unchecked")
    protected void initialize() {
        // Only the first view creation builds a presenter; later ones reuse it, so any state it
        // holds persists across view recreation.
        if (presenter == null) {
            presenter = initPresenter();
        }
        if (presenter != null) {
            presenter.onCreate(this);
        }
        initVariable();
        initView();
        setupEvents();
        loadData();
        mIsInited = true;
    }

    /**
     * 创建 Presenter，没有时返回 null
     */
    protected abstract P initPresenter();

    /**
     * 读取 getArguments() 等变量，在 initView 之前调用
     */
    protected void initVariable() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setupEvents();

    protected abstract void loadData();

    /**
     * onCreateView 加载的布局根视图，视图销毁后为 null
     */
    public View getRootView() {
        return rootView;
    }

    @Override
    public void showLoadingDialog() {
        // Without an attached activity there is no context for the dialog, so the call is ignored.
        if (getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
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
    public void onDestroyView() {
        mIsInited = false;
        // The dialog is dropped as well as dismissed, so the next view lifecycle builds a new one
        // from whatever activity is attached at that time.
        if (loadingDialog != null) {
            dismissLoadingDialog();
            loadingDialog = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
        // Cleared after super, so getRootView returns null from here until the next onCreateView.
        rootView = null;
    }
}
