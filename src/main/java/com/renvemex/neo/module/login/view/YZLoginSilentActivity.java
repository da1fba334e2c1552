/*
 * Hosts a web login page inside an AgentWeb view and fills in credentials on it without user
 * typing. initView reads the mobile and password from the launching intent, and loadData then
 * builds the web view. When a page on the expected https host finishes loading, the activity runs
 * a script asset, injects a snippet that hands back those credentials, and asks the page to
 * auto-fill them. The page reports progress through LoginJsBridge, whose methods only log. The
 * pause, resume and destroy callbacks are forwarded to the AgentWeb created in loadData.
 */
package com.renvemex.neo.module.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import per.goweii.actionbarex.common.ActionBarSuper;

public class YZLoginSilentActivity extends BaseActivity<BasePresenter> implements BaseView {
    @BindView(R.id.abs) ActionBarSuper mAbs;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    private String mobile;
    private String password;

    private AgentWeb agentWeb;

    /**
     * js注入 进行标记 同时注入自己的用户名和密码
     */
    private void injectLoginScript() {
        // Defines window.BMY with an isSilent flag and a function that returns the credentials as
        // an object. Each value is escaped first so a quote inside it cannot close the
        // single-quoted literal; a null value is concatenated as the text null.
        String yzLoginInjectScript = "\n" +
                " window.BMY = window.BMY || {}; \n" +
                " window.BMY.isSilent = true; \n" +
                " window.BMY.tryYouZanFetchUserNameAndPassword = function() { \n" +
                " return {'phone': '" + escapeJsString(mobile) + "', 'pwd': '" + escapeJsString(password) + "'}\n" +
                " }";

        // The definitions are sent before the fill call below so that they already exist in the
        // page when autoInputPhoneAndPwd runs.
        agentWeb.getJsAccessEntrace().callJs(yzLoginInjectScript);

        // 开始自动填入账号密码
        agentWeb.getJsAccessEntrace().quickCallJs("autoInputPhoneAndPwd");
    }

    // 转义后才能安全放进单引号的js字符串中
    private static String escapeJsString(String value) {
        // Null passes through unchanged for the caller's string concatenation to handle.
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first; doing them later would double the backslashes just added
        // for quotes. For example, a'b becomes a\'b and a line break becomes the two characters
        // \n.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public class LoginJsBridge {
        public LoginJsBridge(AgentWeb agentWeb, Context context) {

        }

        @JavascriptInterface
        public void successURL(String params) {
            LogUtils.i("================", "successURL");
        }

        @JavascriptInterface
        public void switchToPwdLogin(String params) {
            LogUtils.i("================", "切换到账号密码登录");
        }

        @JavascriptInterface
        public void autoInputPhoneAndPwdEnd(String params) {
            LogUtils.i("================", "自动填充账号密码");
        }

        @JavascriptInterface
        public void successLogin(String params) {
            LogUtils.i("================", "登录成功");
        }
    }

    /**
     * Copies the whole asset into memory in 2048-byte chunks and decodes it with the platform
     * default charset. Returns null if opening or reading throws IOException.
     */
    public static String readAssetText(Context context, String fileName) {
        InputStream inSteam = null;
        ByteArrayOutputStream os = null;
        try {
            inSteam = context.getAssets().open(fileName);
            os = new ByteArrayOutputStream();
            byte[] chunk = new byte[2048];// 读取块大小2048
            int len;
            while ((len = inSteam.read(chunk)) != -1) {
                os.write(chunk, 0, len);
            }
            return new String(os.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Each stream is closed in its own try so that a failure closing one does not skip
            // closing the other.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inSteam != null) {
                    inSteam.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    @SuppressLint("SetJavaScriptEnabled")
    private void setupAgentWeb() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.getSettings().setJavaScriptEnabled(true);

                // Scripts go only into https pages on the login host. Any other page is skipped,
                // including the redirect target given in the start URL, whose host differs.
                Uri uri = url == null ? null : Uri.parse(url);
                if (uri == null || !"https".equals(uri.getScheme())
                        || !"passport.youzan.com".equals(uri.getHost())) {
                    return;
                }

                // 加载有赞登录相关js
                String youZanLogin = YZLoginSilentActivity.readAssetText(getContext(), "YouZanLogin.js");
                // The asset runs before injectLoginScript so that whatever it defines is present
                // when the fill function is called.
                view.loadUrl("javascript:" + youZanLogin);

                // 注入相关脚本
                injectLoginScript();
            }
        };


        // Places the web view in mFlContainer at full size (-1 is match parent), with a red
        // progress indicator and strict security checks. It asks the user before opening other
        // apps and starts at the password login page with a redirectUrl.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mFlContainer, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ResUtils.getColor(R.color.bg_main_red))
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // The page title is mirrored into the action bar only when the bar exposes
                        // a title view.
                        view.getSettings().setJavaScriptEnabled(true);
                        if (mAbs.getTitleTextView() != null) {
                            mAbs.getTitleTextView().setText(title);
                        }
                    }
                })
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go("https://passport.youzan.com/login/password?redirectUrl=https://youzan_login_success");

        // 注册js回调对象
        LoginJsBridge loginJsBridge = new LoginJsBridge(agentWeb, this);
        // The name android is what page scripts use to reach the bridge methods.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", loginJsBridge);
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_yz;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Either extra may be absent, which leaves the field null; the injected script then
        // carries the text null.
        mobile = intent.getStringExtra("mobile");
        password = intent.getStringExtra("password");
    }

    @Override
    protected void loadData() {
        setupAgentWeb();
    }

    @Override
    protected void setupEvents() {
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
}
