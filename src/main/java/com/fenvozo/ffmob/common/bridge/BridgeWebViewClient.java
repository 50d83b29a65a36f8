/*
 * Intercepts each link a WebView tries to follow. For a BridgeWebView, it passes the URL to that
 * view's URL handler instead of letting the WebView navigate.
 */
package com.fenvozo.ffmob.common.bridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvozo.ffmob.ad.AdUtils;

/**
 * 描述:处理Webview的client事件，主要是获取重定向的url<br>
 *
 */
public final class BridgeWebViewClient extends WebViewClient {

    // 对所有超链接的响应动作，都有拦截器拦截后来处理
    @SuppressWarnings({"deprecation", "UnusedReturnValue"})
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (view instanceof BridgeWebView) {
                BridgeWebView bridgeWebView = (BridgeWebView) view;
                // reset is called before each URL is handed over, so every handleUrl call follows
                // a reset.
                bridgeWebView.getUrlHandler().reset();
                bridgeWebView.getUrlHandler().handleUrl(url);
            }
        } catch (Throwable t) {
            AdUtils.logWarning("WVClient", "error while deal url loading by webview client", t);
        }
        // Returning true keeps the WebView from loading the URL itself, even for non-bridge views
        // or when handling threw and was only logged.
        return true;
    }
}
