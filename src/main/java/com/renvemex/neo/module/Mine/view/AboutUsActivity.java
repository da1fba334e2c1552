package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.AppInfoUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;

/**
 * About screen: the app's name (its label) and the installed version. Nothing to load.
 */
public class AboutUsActivity extends BaseActivity<BasePresenter> implements BaseView {

    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    /**
     * No extras and no login needed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        mTvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        mTvVersion.setText("version " + AppInfoUtils.getVersionName());
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }
}
