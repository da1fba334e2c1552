// Stand-in for AgentWeb of the AgentWeb library (com.just.agentweb): puts a WebView, with a thin
// progress bar over its top, into the parent the app gives, with the app's clients, and loads a
// page. It runs JavaScript in the page, adds JavaScript interfaces and passes the activity's
// lifecycle to the WebView.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class AgentWeb {

    /** STRICT_CHECK only lets objects with @JavascriptInterface methods into the page. */
    public enum SecurityType { STRICT_CHECK }

    final Activity activity;
    final DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    private final SecurityType securityType;
    private final WebView webView;
    private final View progressBar;
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        openOtherPageWays = b.openOtherPageWays;
        securityType = b.securityType;
        FrameLayout frame = new FrameLayout(activity);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebViewClient client = b.webViewClient != null ? b.webViewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        WebChromeClient chrome = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        chrome.agentWeb = this;
        webView.setWebChromeClient(chrome);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        if (b.indicatorColor != null) {
            progressBar = new View(activity);
            progressBar.setBackgroundColor(b.indicatorColor);
            int height = (int) (2 * activity.getResources().getDisplayMetrics().density);
            frame.addView(progressBar, new FrameLayout.LayoutParams(0, height));
        } else {
            progressBar = null;
        }
        b.parent.addView(frame, b.layoutParams);
    }

    /** Shows the page's loading progress, 0 to 100, in the progress bar; hidden at 100. */
    void showProgress(int progress) {
        if (progressBar == null) return;
        ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
        lp.width = ((View) progressBar.getParent()).getWidth() * progress / 100;
        progressBar.setLayoutParams(lp);
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * This stub does no work here and only returns this. In the library, createAgentWeb() gives a
     * PreAgentWeb, and that object's ready() prepares the AgentWeb before go() is called.
     */
    public AgentWeb ready() {
        return this;
    }

    /** Loads url. */
    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private Integer indicatorColor;
        private SecurityType securityType;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** Shows a progress bar of color over the page while it loads. */
        public AgentBuilder useDefaultIndicator(int color) {
            this.indicatorColor = color;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /** How links to other apps are opened; without it they are left to the WebView. */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    public class JsAccessEntrace {
        /** Runs js in the page. */
        public void callJs(String js) {
            webView.evaluateJavascript(js, null);
        }

        /** Calls the page's function method with no arguments. */
        public void quickCallJs(String method) {
            callJs(method + "()");
        }
    }

    public class JsInterfaceHolder {
        /** Makes object reachable from the page's JavaScript as window.name. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                throw new IllegalArgumentException(object.getClass().getName() + " has no @JavascriptInterface method");
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJavascriptInterface(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) return true;
            }
            return false;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        /** Takes the WebView off the screen and frees it. */
        public void onDestroy() {
            webView.stopLoading();
            ViewGroup frame = (ViewGroup) webView.getParent();
            if (frame != null && frame.getParent() != null) ((ViewGroup) frame.getParent()).removeView(frame);
            webView.destroy();
        }
    }
}
