/*
 * Adapter whose String items are HTML fragments shown in ArticleComponentHtmlWebView. Every link
 * tap opens WebActivity, and the end of each page load is reported to an optional SimpleListener.
 */
package com.renvemex.neo.module.Article.view.component;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Main.WebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HtmlProvider extends BaseQuickAdapter<String, BaseViewHolder> {
    private SimpleListener listener;

    public static int getLayoutId() {
        return R.layout.item_article_content_html;
    }

    @Override
    protected void convert(BaseViewHolder helper, String data) {
        bindItem(this.mContext, helper, data, this.listener);
    }

    public static void bindItem(final Context context, BaseViewHolder helper, String data, final SimpleListener resultListener) {
        ArticleComponentHtmlWebView htmlWebView = (ArticleComponentHtmlWebView) helper.getView(R.id.article_html_webview);
        // This URL listener belongs to the view's own client, which the setWebViewClient call
        // below replaces, so links are handled by the replacement client.
        htmlWebView.setUrlClickListener(url -> {
            WebActivity.startWithoutLogin(context, url);
            return true;
        });
        // Replacing the client also means the view's own onPageFinished work, the image click
        // script and the page-source request, does not run for this item.
        htmlWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (resultListener != null) {
                    resultListener.onResult();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation opens WebActivity and returns true, so the embedded view never
                // loads the target itself.
                WebActivity.startWithoutLogin(context, url);
                return true;
            }
        });
        // Loaded last, so the client above is already installed when the load finishes.
        htmlWebView.setHtml(data);
    }

    protected HtmlProvider() {
        super(0);
    }
}
