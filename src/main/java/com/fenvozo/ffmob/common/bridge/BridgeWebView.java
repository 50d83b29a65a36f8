package com.fenvozo.ffmob.common.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.fenvozo.ffmob.common.activity.ActivityHelper;
import com.fenvozo.ffmob.common.bridge.event.AdEvent;
import com.fenvozo.ffmob.common.bridge.event.BridgeListener;
import com.fenvozo.ffmob.common.bridge.message.JsBridge;
import com.fenvozo.ffmob.common.bridge.message.JsEventResponse;
import com.fenvozo.ffmob.common.bridge.message.JsRequest;
import com.fenvozo.ffmob.common.bridge.message.JsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：带JS桥的WebView。页面调用本地时跳转到
 * ffbridge://call?service=&lt;名字&gt;&amp;callbackid=&lt;id&gt;&amp;params=&lt;URL编码的JSON&gt;。
 * 服务 ADReady / ADLoadFail 变成宿主的 AdEvent；getAdInfo 应答 appId、posId、adType。
 * 其他网址(广告落地页)用浏览器打开。
 */
public class BridgeWebView extends WebView {
    public static final String SCHEME = "ffbridge";

    BridgeListener eventListener;
    private final JsBridgeHost host;
    private final JsBridge bridge = new JsBridge(this);
    private final UrlHandler urlHandler = new UrlHandler();

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, JsBridgeHost host, BridgeListener eventListener) {
        super(context);
        this.host = host;
        this.eventListener = eventListener;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient());
    }

    public final JsBridge getBridge() {
        return bridge;
    }

    final UrlHandler getUrlHandler() {
        return urlHandler;
    }

    final class UrlHandler {
        private JsRequest request;

        final void reset() {
            request = null;
        }

        final void handleUrl(String url) throws JSONException {
            Uri uri = Uri.parse(url);
            if (!SCHEME.equals(uri.getScheme())) {
                Activity activity = ActivityHelper.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                return;
            }
            String params = uri.getQueryParameter("params");
            request = new JsRequest(uri.getQueryParameter("service"),
                    uri.getQueryParameter("callbackid"), params == null ? null : new JSONObject(params));
            String service = String.valueOf(request.getService());
            if (service.equals(AdEvent.Type.ADReady.name()) || service.equals(AdEvent.Type.ADLoadFail.name())) {
                if (eventListener != null) {
                    eventListener.onEvent(new AdEvent(AdEvent.Type.valueOf(service)));
                }
            } else if (service.equals("getAdInfo")) {
                JSONObject info = new JSONObject();
                info.put("appId", host.getAppId());
                info.put("posId", host.getPosId());
                info.put("adType", host.getAdType().name());
                bridge.send(new JsEventResponse(request, JsResponse.JsStatus.OK, info));
            } else {
                bridge.send(new JsEventResponse(request, JsResponse.JsStatus.ERROR, "unknown service"));
            }
        }
    }
}
