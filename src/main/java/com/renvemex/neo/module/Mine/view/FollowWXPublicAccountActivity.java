/*
 * Shows a fixed screen of five remote images and nothing else. initView sets a light status bar
 * and loads each image from its fixed address into its ratio image view. There is no presenter
 * work and no data request.
 */
package com.renvemex.neo.module.Mine.view;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.util.ImageLoader;

public class FollowWXPublicAccountActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.mCrivImage1)
    CustomRatioImageView mCrivImage1;
    @BindView(R.id.mCrivImage2)
    CustomRatioImageView mCrivImage2;
    @BindView(R.id.mCrivImage3)
    CustomRatioImageView mCrivImage3;
    @BindView(R.id.mCrivImage4)
    CustomRatioImageView mCrivImage4;
    @BindView(R.id.mCrivImage5)
    CustomRatioImageView mCrivImage5;

    public static void start(Context context) {
        Intent intent = new Intent(context, FollowWXPublicAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);

        // Images go to views 1 to 5 in order. Their addresses are fixed in the code and loaded
        // with the large-image loader.
        ImageLoader.loadBigImage(mCrivImage1, "https://images.example/7f9d94efb3156b6c0597dbd0a5308b41.png");
        ImageLoader.loadBigImage(mCrivImage2, "https://images.example/d546764e21707cafbefbe8d7c6e6380f.png");
        ImageLoader.loadBigImage(mCrivImage3, "https://images.example/f00edb92f5060a46c6a1fd600f20043d.png");
        ImageLoader.loadBigImage(mCrivImage4, "https://images.example/a497402d0873e4d836d5d18fb2674ac6.png");
        ImageLoader.loadBigImage(mCrivImage5, "https://images.example/eecc8064b899cefb0cf6a8f1de709d15.png");
    }

    @Override
    protected BasePresenter initPresenter() {
        // A plain BasePresenter fills the type parameter, since this screen makes no requests.
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_wx_public;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }
}
