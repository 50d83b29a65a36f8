/*
 * Shows a banner ad in a 50dp-high bridged web view that stays hidden until the page reports an
 * ad. The constructor prepares the device and activity helpers. It then builds the web view with
 * an AdInfo host, which supplies the app id, placement id and banner type, and an EventListener
 * for bridge events. Nothing loads until loadBanner is called. Ready and failure events reach the
 * optional BannerListener.
 */
package com.fenvozo.ffmob.banner;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.fenvozo.ffmob.ad.AdUtils;
import com.fenvozo.ffmob.common.AdType;
import com.fenvozo.ffmob.common.bridge.JsBridgeHost;
import com.fenvozo.ffmob.common.bridge.BridgeWebView;
import com.fenvozo.ffmob.common.bridge.event.AdEvent;
import com.fenvozo.ffmob.common.bridge.event.BridgeEvent;
import com.fenvozo.ffmob.common.bridge.event.BridgeListener;
import com.fenvozo.ffmob.common.bridge.message.JsEvent;
import com.fenvozo.ffmob.common.activity.ActivityHelper;
import com.fenvozo.ffmob.common.device.DeviceManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerView extends FrameLayout {

    private final String appId; // app id
    private final String posId; // 广告位id
    private final BannerListener listener; // 广告事件监听器
    /**
     * Set by the first loadBanner call, so the page URL is loaded at most once per view.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    private final Activity activity;
    private BridgeListener eventListener;
    private JsBridgeHost info;
    private BridgeWebView webView;

    public BannerView(Activity activity, String appId, String posId, BannerListener listener) {
        super(activity);

        final Context context = activity.getApplicationContext();

        // 初始化设备管理器
        DeviceManager.getInstance().init(context);

        // 绑定Activity
        ActivityHelper.bind(activity);

        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;

        // 页面、事件监听
        info = new AdInfo();
        eventListener = new EventListener();

        webView = AdUtils.createWebView(activity, info, eventListener);
        webView.setVisibility(GONE); // 初始先隐藏

        // Converts 50dp to pixels for the view's height; at a display density of 2.0 this gives
        // 100 px.
        final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getContext().getResources().getDisplayMetrics());

        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 加载Banner
     *
     * @param reason 刷新的原因
     */
    public void loadBanner(RefreshReason reason) {

        // 页面只加载一次, 之后的调用只通知页面重新加载
        if (loaded.compareAndSet(false, true)) {
            // The page address comes from the ffmob.bannerPage system property or the built-in
            // default, with a fragment carrying the placement and reason code; posId "12" and code
            // 3 add "#posid=12&rf=3".
            webView.loadUrl(String.format(System.getProperty("ffmob.bannerPage", "https://static.adhost.example/h5/banner/banner.html") + "#posid=%s&rf=%d", posId, reason.getCode()));
        } else {
            // Later calls keep the loaded page and send it a reload event over the bridge.
            webView.getBridge().sendEvent(new JsEvent("reload"));
        }
    }

    final class AdInfo implements JsBridgeHost {

        @Override
        public final String getAppId() {
            return appId;
        }

        @Override
        public final String getPosId() {
            return posId;
        }

        @Override
        public final AdType getAdType() {
            return AdType.BANNER;
        }
    }

    // Js bridge事件处理
    final class EventListener implements BridgeListener {

        @Override
        public final void onEvent(BridgeEvent event) {

            if (event instanceof AdEvent) {
                final AdEvent adEvent = (AdEvent) event;

                // Only ready and load-fail ad events are handled; other types and non-ad events
                // are ignored.
                switch (adEvent.getType()) {
                    case ADReady:
                        // The view becomes visible only once the page reports an ad; on failure it
                        // stays hidden.
                        webView.setVisibility(VISIBLE);

                        if (listener != null) {
                            listener.onReady();
                        }

                        break;

                    case ADLoadFail:
                        if (listener != null) {
                            listener.onFail();
                        }

                        break;
                }
            }
        }
    }
}
