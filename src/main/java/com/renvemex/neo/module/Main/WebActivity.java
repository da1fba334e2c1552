/*
 * Loads the given address in a WebView once its views exist. initVariable reads the url extra, and
 * initView enables JavaScript and DOM storage. setupEvents installs the clients, and loadData
 * loads the page unless the url is empty. startWhenLoggedIn defers startWithoutLogin until
 * LoginManager runs its callback.
 */
package com.renvemex.neo.module.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.util.LoginManager;

import per.goweii.actionbarex.common.ActionBarSuper;

/**
 * Shows the web page of the "url" extra, with the page's title in the action bar. Links open in
 * the same view; Back goes back in the page history first.
 */
public class WebActivity extends BaseActivity<BasePresenter> implements BaseView {

    private ActionBarSuper mAbs;
    private WebView mWebView;

    private String url;

    /**
     * No login check is made; a null or empty url leaves the page blank, since loadData skips it.
     */
    public static void startWithoutLogin(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens the page once the user is logged in (after the login screen when needed).
     */
    public static void startWhenLoggedIn(Activity activity, String url) {
        LoginManager.requireLogin(activity, () -> startWithoutLogin(activity, url));
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initVariable() {
        super.initVariable();
        // Read here, before loadData uses it.
        url = getIntent().getStringExtra("url");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        mAbs = findViewById(R.id.web_abs);
        mWebView = findViewById(R.id.web_view);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void setupEvents() {
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the action bar title.
                mAbs.getTitleTextView().setText(title);
            }
        });
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // mWebView is null until initView has run.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Frees the WebView's resources before the activity is torn down.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
