/*
 * Immutable description of one ad load: which placement, which URL to fetch and the estimated
 * timeout passed in by the caller, all fixed at construction.
 */
package com.fenvozo.ffmob.common.loader;

/**
 * 加载请求
 */
public final class LoadRequest {

    private final String placementId;
    private final String url;
    private final int timeout; // 预估超时

    public LoadRequest(String placementId, String url, int adWidth, int adHeight, int timeout) {
        this.placementId = placementId;
        this.url = url;
        this.timeout = timeout;
    }

    public final String getUrl() {
        return url;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final String getPlacementId() {
        return placementId;
    }
}
