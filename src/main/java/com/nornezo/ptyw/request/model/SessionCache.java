package com.nornezo.ptyw.request.model;

/**
 * 存储会话信息
 *
 */
public class SessionCache {
    private SessionCache() {
    }

    private static SessionCache instance = null;

    public static SessionCache getInstance() {
        if (instance == null) {
            instance = new SessionCache();
        }
        return instance;
    }

    /**
     * 存储token
     */
    public String token;
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 设备ID
     */
    public String deviceId;

    public boolean loaded = false;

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
