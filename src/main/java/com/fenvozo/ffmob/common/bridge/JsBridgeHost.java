package com.fenvozo.ffmob.common.bridge;

import com.fenvozo.ffmob.common.AdType;

/**
 * 描述：桥的宿主
 */
public interface JsBridgeHost {
    /**
     * Implemented by the bridge's host to supply an AdType, the page URL and the page title.
     */
    AdType getWebView();

    String getPageUrl();

    String getPageTitle();
}
