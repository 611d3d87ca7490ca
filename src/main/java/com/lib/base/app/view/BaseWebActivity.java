/*
 * Sets up a BridgeWebView that the subclass provides, with JavaScript, DOM storage and overview
 * mode on. Load progress drives an optional ProgressBar, and full-screen video callbacks go to
 * hooks the subclass can override. pageUrl is edited as plain text by addUrlParam and
 * clearShareParams. Back walks the web history first, and the web view is destroyed with the
 * screen.
 */
package com.lib.base.app.view;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Base of the web page screens. A subclass assigns webView and progressBar, then calls
 * initWebView(); pageUrl is the page shown (and shared), addUrlParam appends to its query.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected BridgeWebView webView;
    protected ProgressBar progressBar;
    protected String pageUrl;

    /**
     * webView must be assigned before this call, because getSettings is called on it directly.
     */
    protected void initWebView() {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar hides once progress reaches 100 and shows again when a new load
                    // reports less.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                BaseWebActivity.this.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                BaseWebActivity.this.onHideCustomView();
            }
        });
    }

    /** Full-screen video from the page. */
    protected void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    protected void onHideCustomView() {
    }

    /** Appends key=value to pageUrl's query, adding "?" or "&" as needed. */
    protected void addUrlParam(String key, String value) {
        // A null pageUrl starts as empty text, so the result begins with "?". The value is
        // appended as is, without URL encoding.
        if (pageUrl == null) {
            pageUrl = "";
        }
        if (!pageUrl.contains("?")) {
            pageUrl += "?";
        } else if (!pageUrl.endsWith("?") && !pageUrl.endsWith("&")) {
            pageUrl += "&";
        }
        pageUrl += key + "=" + (value == null ? "" : value);
    }

    /** Drops the query added to pageUrl. */
    protected void clearShareParams() {
        if (pageUrl != null && pageUrl.contains("?")) {
            // Everything from the first "?" on is cut, including any query the URL had before
            // addUrlParam.
            pageUrl = pageUrl.substring(0, pageUrl.indexOf('?'));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while there is one; only after that does the screen
        // handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
