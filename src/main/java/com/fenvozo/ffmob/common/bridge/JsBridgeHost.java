package com.fenvozo.ffmob.common.bridge;

import com.fenvozo.ffmob.common.AdType;

/**
 * 描述：桥的宿主
 */
public interface JsBridgeHost {
    /**
     * Implemented by the bridge's host to supply the ad type, the app id and the ad position id.
     */
    AdType getAdType();

    String getAppId();

    String getPosId();
}
