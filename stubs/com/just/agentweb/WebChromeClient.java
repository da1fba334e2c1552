// Stand-in for WebChromeClient of the AgentWeb library (com.just.agentweb): the platform's
// WebChromeClient that also moves AgentWeb's progress bar.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) agentWeb.showProgress(newProgress);
    }
}
