/*
 * A WebView that shows an HTML fragment inside a fixed wrapper page and reports link taps, image
 * taps and image long-presses to optional listeners. After each page load, its client injects a
 * script that makes every img call JsImageBridge with its src. It also asks the page to send its
 * rendered HTML to JsSourceBridge, which fills imageUrls. An image tap is matched against that
 * list, so the tap listener gets the whole image list plus the tapped position. The listener
 * setters return this, so they can be chained.
 */
package com.renvemex.neo.module.Article.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

public class ArticleComponentHtmlWebView extends WebView {

    private ImageClickListener imageClickListener;
    private UrlClickListener urlClickListener;
    private ImageLongClickListener imageLongClickListener;
    /**
     * Starts empty and is replaced wholesale each time the page source comes back; until then,
     * image taps match nothing.
     */
    private List<String> imageUrls = new ArrayList<>();

    // Collects the src of every png/jpg/gif image in the given page source.
    private List<String> extractImageUrls(String str) {
        // The regex is matched case-insensitively anywhere in src, so "a.JPG" and "b.png?w=100"
        // both count; matches keep document order and duplicates, which the index in
        // startShowImageActivity depends on.
        List<Element> ElementsList = Jsoup.parse(str).select("img[src~=(?i)\\.(png|jpe?g|gif)]");
        List<String> urlList = new ArrayList<>();
        for (Element element : ElementsList) {
            String url = element.attr("src");
            urlList.add(url);
        }
        return urlList;
    }

    public ArticleComponentHtmlWebView(Context context) {
        this(context, null);
    }

    public ArticleComponentHtmlWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors delegate here, so every instance is set up by initWebView.
     */
    public ArticleComponentHtmlWebView(final Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initWebView(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(Context context) {
        // JavaScript is required because the click script and the page-source request below are
        // run as javascript: URLs.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setScrollBarStyle(0);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setting only exists from API 21 on, hence the version check.
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The names "imageListener" and "local_obj" must match the window.* names used in
        // injectImageClickScript and requestPageSource; renaming one side stops the callbacks from
        // arriving.
        addJavascriptInterface(new JsImageBridge(context), "imageListener");
        addJavascriptInterface(new JsSourceBridge(), "local_obj");
        // A caller that later calls setWebViewClient replaces this client, and then neither the
        // click script nor the source request runs for that view.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both calls run only once the page has finished loading, because the img elements
                // must already exist for the script to attach its handlers.
                ArticleComponentHtmlWebView.this.injectImageClickScript();
                ArticleComponentHtmlWebView.this.requestPageSource(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && !url.isEmpty() && ArticleComponentHtmlWebView.this.urlClickListener != null) {
                    return ArticleComponentHtmlWebView.this.urlClickListener.onUrlClick(url);
                }
                return true;
            }
        });
        // Returning false lets the default long-press handling go on after the image check.
        setOnLongClickListener(view -> {
            setWebImageLongClickListener(view);
            return false;
        });
    }

    public ArticleComponentHtmlWebView setUrlClickListener(UrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
        return this;
    }

    public ArticleComponentHtmlWebView setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        return this;
    }

    public ArticleComponentHtmlWebView setImageLongClickListener(ImageLongClickListener imageLongClickListener) {
        this.imageLongClickListener = imageLongClickListener;
        return this;
    }

    private class JsImageBridge {
        public JsImageBridge(Context context) {
        }

        @JavascriptInterface
        public void startShowImageActivity(String imgSrc) {
            // Linear search for the first entry equal to the tapped src; for example, with [a.png,
            // b.jpg] a tap on b.jpg calls onImageClick(list, 1). If nothing matches, or there is
            // no listener, nothing happens.
            int i = 0;
            while (true) {
                if (i < ArticleComponentHtmlWebView.this.imageUrls.size()) {
                    if (!((String) ArticleComponentHtmlWebView.this.imageUrls.get(i)).equals(imgSrc)) {
                        i++;
                    } else {
                        if (ArticleComponentHtmlWebView.this.imageClickListener != null) {
                            ArticleComponentHtmlWebView.this.imageClickListener.onImageClick(ArticleComponentHtmlWebView.this.imageUrls, i);
                        }
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    private class JsSourceBridge {
        @JavascriptInterface
        public void showSource(String html) {
            // Runs when the page calls back from JavaScript, not during onPageFinished itself, so
            // imageUrls is updated after that method has already returned.
            ArticleComponentHtmlWebView.this.imageUrls = ArticleComponentHtmlWebView.this.extractImageUrls(html);
        }
    }

    /**
     * Puts the fragment in a page with a fixed device-width viewport where zoom is disabled, plus
     * the bundled stylesheet; the fragment is inserted as it is, without escaping.
     */
    private String wrapHtml(String check) {
        StringBuilder sb = new StringBuilder();
        sb.append("<header>\n");
        sb.append("<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no' />\n");
        sb.append("<link rel='stylesheet' href='file:///android_asset/RichTextStyle.css' type='text/css'>\n");
        sb.append("</header>\n");
        sb.append("<div class='richtext-container'>\n");
        sb.append(check).append("\n");
        sb.append("</div>\n");
        return sb.toString();
    }

    // The content never scrolls inside the view itself.
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollTo(0, 0);
    }

    public void setHtml(String html) {
        // The base URL and history URL are empty, and the wrapped page is passed as UTF-8 HTML.
        loadDataWithBaseURL("", wrapHtml(html), "text/html", "UTF-8", "");
    }

    // Hands the rendered page source back to JsSourceBridge.showSource.
    private void requestPageSource(WebView webview) {
        // Wraps the html element's innerHTML and passes it to showSource; only the img tags in it
        // matter to extractImageUrls.
        webview.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    // Routes clicks on every <img> to JsImageBridge.startShowImageActivity.
    private void injectImageClickScript() {
        // Each handler passes its own this.src, which is the value startShowImageActivity compares
        // against imageUrls.
        loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imageListener.startShowImageActivity(this.src);      }  }})()");
    }

    /**
     * Only a long-press on a WebView is examined; hit types 5 and 8 pass the hit's extra string to
     * the listener, and every other type, or a null result, does nothing.
     */
    private void setWebImageLongClickListener(View view) {
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result == null) {
                return;
            }
            int resultType = result.getType();
            switch (resultType) {
                case 5:
                case 8:
                    if (this.imageLongClickListener != null) {
                        this.imageLongClickListener.onImageLongClick(result.getExtra());
                        return;
                    }
                    return;
                case 6:
                case 7:
                default:
                    return;
            }
        }
    }

    public interface ImageClickListener {
        /**
         * Gets the full list of image URLs and the index of the tapped one within it.
         */
        void onImageClick(List<String> list, int i);
    }

    public interface ImageLongClickListener {
        void onImageLongClick(String str);
    }

    public interface UrlClickListener {
        /**
         * The return value becomes the result of shouldOverrideUrlLoading; returning true keeps
         * the WebView from loading the URL.
         */
        boolean onUrlClick(String str);
    }
}
