// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge): the app only uses it as a WebView, so it is a
// plain WebView with JavaScript on; no bridge handlers are called.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
