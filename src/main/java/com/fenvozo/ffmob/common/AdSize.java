/*
 * Fixed pixel widths and heights for banner, interstitial and feed ads, looked up by ad type.
 */
package com.fenvozo.ffmob.common;

/**
 * 广告尺寸常量
 */
public enum AdSize {
    BANNER_320(AdType.BANNER, 320, 50),
    INTERSTITIAL_300(AdType.INTERSTITIAL, 600, 500),
    FEEDS_1000(AdType.FEEDS, 1000, 560);

    /**
     * Maps banner, interstitial and feeds to their sizes; any other type, such as SPLASH or
     * APP_WALL, returns null.
     */
    public static AdSize forType(AdType type) {
        AdSize adSize = null;

        switch (type) {
            case BANNER:
                adSize = BANNER_320;
                break;

            case INTERSTITIAL:
                adSize = INTERSTITIAL_300;
                break;

            case FEEDS:
                adSize = FEEDS_1000;
                break;
        }

        return adSize;
    }

    private int width;
    private int height;

    AdSize(AdType type, int width/* 广告宽度 */, int height/* 广告高度 */) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
