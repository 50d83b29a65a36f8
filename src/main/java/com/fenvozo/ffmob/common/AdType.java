package com.fenvozo.ffmob.common;

/**
 * 广告类型定义
 */
public enum AdType {
    BANNER(1),          // 横幅广告
    INTERSTITIAL(2),    // 插屏广告
    APP_WALL(3),        // 应用墙广告
    SPLASH(4),          // 开屏广告
    FEEDS(5);           // 信息流广告

    /**
     * The code argument is not stored, so there is no lookup by code.
     */
    AdType(int code) {
    }
}
