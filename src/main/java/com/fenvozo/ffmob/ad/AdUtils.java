package com.fenvozo.ffmob.ad;

import android.app.Activity;
import android.util.Log;

import com.fenvozo.ffmob.common.bridge.BridgeWebView;
import com.fenvozo.ffmob.common.bridge.JsBridgeHost;
import com.fenvozo.ffmob.common.bridge.event.BridgeListener;

/**
 * 描述：广告页面的WebView工厂和SDK的小工具(日志、空串判断)
 */
public final class AdUtils {

    public static BridgeWebView createWebView(Activity activity, JsBridgeHost host, BridgeListener listener) {
        return new BridgeWebView(activity, host, listener);
    }

    public static void logWarning(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    /**
     * True for null, empty and whitespace-only strings.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
