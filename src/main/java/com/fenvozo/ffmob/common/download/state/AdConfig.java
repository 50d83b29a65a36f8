/*
 * Holds an ad's type, placement id and key, built through the nested Builder, and lazily creates
 * one notification builder per config.
 */
package com.fenvozo.ffmob.common.download.state;

import android.content.Context;

/**
 * 广告配置
 */
public class AdConfig {

    // 由Builder通过构造器对成员变量赋值
    final int type;
    final String placementId;
    final String key;

    private NotificationBuilder notificationBuilder;

    private AdConfig(String placementId, String key, int type) {
        this.type = type;
        this.placementId = placementId;
        this.key = key;
    }

    /**
     * 构建一个通知样式（注意：构建一次后再次调用{@link #getNotificationBuilder(Context)}将始终返回同一个{@link NotificationBuilder}）
     *
     * @return 通知样式构建器
     */
    public final NotificationBuilder getNotificationBuilder(Context context) {
        // Created on the first call using that call's context; later calls return the cached
        // instance and ignore their context argument.
        if (null == notificationBuilder) {
            notificationBuilder = new NotificationBuilder.CompatNotificationBuilder(context);
        }

        return notificationBuilder;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public static final class Builder {

        private int type;
        private String placementId;
        private String key;

        public final Builder setType(int type) {
            this.type = type;
            return this;
        }

        public final Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public final Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * Fields never set on the builder arrive as 0 for type and null for placementId and key;
         * each build call creates a new config.
         */
        public final AdConfig build() {
            return new AdConfig(placementId, key, type);
        }
    }
}
