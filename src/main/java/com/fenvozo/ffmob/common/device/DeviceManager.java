/*
 * Process-wide holder for one DeviceInfo and one AppInfo. init must run before the getters, which
 * return null until then. Calling init again replaces both objects and starts a new location
 * request.
 */
package com.fenvozo.ffmob.common.device;

import android.content.Context;

/**
 * 设备管理器
 */
public final class DeviceManager {
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;

    private DeviceManager() {

    }

    public static DeviceManager getInstance() {
        return SingletonHolder.instance;
    }

    public final void init(Context ctx) {
        this.deviceInfo = new DeviceInfo(ctx);
        this.appInfo = new AppInfo(ctx);
    }

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final AppInfo getAppInfo() {
        return this.appInfo;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so the instance is created lazily without explicit locking.
     */
    static final class SingletonHolder {
        private static final DeviceManager instance = new DeviceManager();
    }
}
