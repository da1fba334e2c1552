// Stand-in for WebViewClient of the AgentWeb library (com.just.agentweb): the platform's
// WebViewClient that opens links to other apps as AgentWeb's OpenOtherPageWays says.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        boolean webPage = scheme == null || scheme.equals("http") || scheme.equals("https")
                || scheme.equals("about") || scheme.equals("javascript") || scheme.equals("file") || scheme.equals("data");
        // This stub handles only ASK; under DERECT the WebView loads such a link itself, whereas
        // AgentWeb opens the other app directly.
        if (webPage || agentWeb == null || agentWeb.openOtherPageWays != DefaultWebClient.OpenOtherPageWays.ASK) {
            return false;
        }
        new AlertDialog.Builder(agentWeb.activity)
                .setMessage("是否离开当前页面，前往其他应用？")
                .setNegativeButton("取消", null)
                .setPositiveButton("前往", (dialog, which) -> {
                    try {
                        agentWeb.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                        // no app opens this link
                    }
                })
                .show();
        return true;
    }
}
