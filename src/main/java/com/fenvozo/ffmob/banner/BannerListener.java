/*
 * Callbacks a banner view uses to report ad readiness or load failure.
 */
package com.fenvozo.ffmob.banner;

public interface BannerListener {

    /**
     * 广告加载准备好后的回调方法
     */
    void onReady();

    /**
     * 广告加载失败后的回调方法
     */
    void onFail();
}
