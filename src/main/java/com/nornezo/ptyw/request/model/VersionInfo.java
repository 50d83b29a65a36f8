/*
 * Holds one process-wide version check result. getInstance creates the single object the first
 * time it is asked for, and the public fields are filled by whoever runs the check. isExpired
 * compares lastUpdated with maxAgeMillis to say whether the result is stale.
 */
package com.nornezo.ptyw.request.model;

/**
 * 版本检测的结果
 *
 */
public class VersionInfo {
    private VersionInfo() {
    }

    private static VersionInfo instance = null;

    public static VersionInfo getInstance() {
        if (instance == null) {
            instance = new VersionInfo();
        }
        return instance;
    }

    /**
     * 新版本的下载地址
     */
    public String downloadUrl;
    /**
     * 服务器上的最新版本号
     */
    public String latestVersion;
    /**
     * 是否强制更新
     */
    public String forceUpdate;
    /**
     * 本机的版本号
     */
    public String currentVersion;

    public boolean upToDate = false;

    /**
     * isExpired subtracts this from System.currentTimeMillis, so it must hold epoch milliseconds.
     */
    public long lastUpdated = 0;
    /**
     * 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
     */
    public long maxAgeMillis = 10 * 60 * 1000;

    /**
     * True once more than maxAgeMillis has passed since lastUpdated. With lastUpdated still 0, it
     * is expired at once.
     */
    public boolean isExpired() {
        return (System.currentTimeMillis() - lastUpdated) > maxAgeMillis;
    }

}
