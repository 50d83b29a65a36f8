package com.fenvozo.ffmob.common.bridge.message;

import android.webkit.WebView;

/**
 * 描述：JS桥的本地一端：把应答和事件交给页面的 bridge.callback，在UI线程上执行
 */
public final class JsBridge {
    final WebView webView;

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    public final void send(JsResponse response) {
        webView.post(new JsCallbackRunner(this, response));
    }

    public final void sendEvent(JsEvent event) {
        send(new JsEventResponse(event));
    }
}
