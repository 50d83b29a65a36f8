package com.fenvozo.ffmob.common.loader;

import org.json.JSONObject;

/**
 * 广告配置内容加载回调函数
 */
public interface LoadCallback {

    /**
     * 加载成功的回调方法
     *
     * @param response 加载后的响应
     */
    void onSuccess(JSONObject response);

    /**
     * 加载失败的回调方法
     */
    void onFail();
}
