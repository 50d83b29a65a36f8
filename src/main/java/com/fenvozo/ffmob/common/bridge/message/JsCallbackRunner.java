/*
 * Delivers one JsResponse to the page by running its script through the bridge's WebView. It is
 * wrapped as a Runnable so the delivery can be posted to another thread.
 */
package com.fenvozo.ffmob.common.bridge.message;

import com.fenvozo.ffmob.ad.AdUtils;

/**
 * 描述：向WebView发送JS应答
 */
final class JsCallbackRunner implements Runnable {
    private JsBridge bridge;
    private JsResponse response;

    JsCallbackRunner(JsBridge bridge, JsResponse response) {
        super();
        this.bridge = bridge;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            // The "javascript:" scheme makes loadUrl evaluate the script in the current page; any
            // failure is logged and swallowed.
            this.bridge.webView.loadUrl("javascript:" + response.toScript());
        } catch (Throwable e) {
            AdUtils.logWarning("Bridge", "Exception while send JS response", e);
        }
    }
}
