/*
 * Intercepts page navigations whose URL begins with jsbridge and answers them by running
 * JavaScript in the same WebView, sharing the title and needsReload fields of the owning
 * ActivityWebView. A NotificationReady request fires a trigger with the stored title and user and
 * device details once per reload. A PostNotificationWithClass request stores its class name as the
 * title, then either pushes user and Wi-Fi details back or asks the page to pop the pending
 * notification object and hand it to window.jsmaininterface.setResult. Every value spliced into
 * script goes through jsString.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nornezo.ptyw.common.MagicSettings;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class JsBridgeWebViewClient extends WebViewClient {
    final ActivityWebView activity;

    JsBridgeWebViewClient(ActivityWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True stops the WebView loading the URL; it is set only for the two recognised jsbridge
        // forms, and URLs not starting with jsbridge load normally.
        boolean handled = false;
        if (url.startsWith("jsbridge")) {
            if (url.compareTo("jsbridge://NotificationReady") == 0) {
                if (activity.needsReload) {
                    JSONObject userInfo = new JSONObject();
                    try {
                        userInfo.put("uid", MagicSettings.getOutUserId());
                        userInfo.put("bid", MagicSettings.getStbId());
                        userInfo.put("dName", MagicSettings.getStbName());
                    } catch (JSONException e) {
                        // On a JSON error the partly filled object is still sent.
                        e.printStackTrace();
                    }
                    view.loadUrl("javascript:window.jsBridge.trigger("
                            + jsString(activity.title) + ","
                            + jsString(userInfo.toString()) + ")");
                    // Clearing the flag makes later NotificationReady requests no-ops until it is
                    // set again.
                    activity.needsReload = false;
                }
            } else if (url.startsWith("jsbridge://PostNotificationWithClass-")) {
                activity.title = url
                        .substring("jsbridge://PostNotificationWithClass-"
                                .length());
                activity.title = activity.title.split("\\?")[0];
                // Matched case-insensitively, so vWifiInfo_ and VWIFIINFO_ both take this branch.
                if (activity.title.toLowerCase(Locale.getDefault())
                        .startsWith("vwifiinfo_")) {
                    WifiManager wifiManager = (WifiManager) activity
                            .getSystemService(Context.WIFI_SERVICE);
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("uuid", MagicSettings.getUserId());
                        jsonObj.put("uid", MagicSettings.getOutUserId());
                        if (null != wifiManager) {
                            WifiInfo wifiInfo = wifiManager
                                    .getConnectionInfo();
                            // ssid and bssid are added only when both are non-null; otherwise only
                            // uuid and uid are sent.
                            if (null != wifiInfo
                                    && null != wifiInfo.getSSID()
                                    && null != wifiInfo.getBSSID()) {
                                // getSSID usually wraps the network name in double quotes, so
                                // every quote character is stripped.
                                jsonObj.put("ssid", wifiInfo.getSSID()
                                        .replaceAll("\"", ""));
                                jsonObj.put("bssid", wifiInfo.getBSSID());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    view.loadUrl("javascript:window.jsBridge.trigger("
                            + jsString(activity.title) + ","
                            + jsString(jsonObj.toString()) + ")");
                } else {
                    // The script does nothing when window.jsmaininterface is absent; otherwise it
                    // passes the popped object straight to setResult under the same title.
                    view.loadUrl("javascript:{if (window.jsmaininterface){var ret=window.jsBridge.popNotificationObject("
                            + jsString(activity.title)
                            + ");window.jsmaininterface.setResult("
                            + jsString(activity.title) + ", ret);}}");
                }
            } else {
                // Unknown bridge commands are left to the WebView
                return handled;
            }
            handled = true;
            Log.e("webview", url);
        }
        return handled;
    }

    private static String jsString(String value) {
        String text = value == null ? "" : value;
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('\'');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }
}
