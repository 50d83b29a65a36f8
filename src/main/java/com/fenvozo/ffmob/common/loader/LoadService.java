/*
 * Offers one shared LoadService instance and a static helper that queues high-priority GET
 * requests to prefetch ad resources like images.
 */
package com.fenvozo.ffmob.common.loader;

import com.fenvozo.ffmob.common.http.HttpClient;
import com.fenvozo.ffmob.common.http.HttpConstants;
import com.fenvozo.ffmob.common.http.HttpRequest;

import java.util.Collection;

/**
 * 广告加载Service
 */
public final class LoadService {

    /**
     * The JVM creates the instance once, when getInstance first touches this holder.
     */
    private static final class InstanceHolder {
        private static final LoadService INSTANCE = new LoadService();
    }

    public static final LoadService getInstance() { // 使用静态内部类实现单例模式
        return InstanceHolder.INSTANCE;
    }

    /**
     * 预加载广告资源
     *
     * @param urls 广告资源链接（如图片）
     */
    public static void preload(Collection<String> urls) {

        // Queues one request per URL, without a callback; an empty collection queues nothing.
        for (final String url : urls) {
            HttpClient.getInstance().enqueue(new HttpRequest(url, HttpConstants.Method.GET, null, null), HttpClient.Priority.High);
        }
    }

    // 禁止外部实例化
    private LoadService() {
    }
}
