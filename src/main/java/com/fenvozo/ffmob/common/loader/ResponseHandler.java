/*
 * Turns an HTTP reply into a parsed JSON object for a LoadCallback, converting transport, decoding
 * and parse errors into a single logged failure callback.
 */
package com.fenvozo.ffmob.common.loader;

import com.fenvozo.ffmob.ad.AdUtils;
import com.fenvozo.ffmob.common.http.HttpRequest;
import com.fenvozo.ffmob.common.http.HttpResponse;

import org.json.JSONObject;

/**
 * 加载广告配置的Response处理器
 */
final class ResponseHandler implements HttpRequest.Callback {

    private LoadCallback callback;

    ResponseHandler(AdLoader loader, LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpResponse response) {
        try {
            // 解析内容
            final String jsonText = response.getString("UTF-8");
            JSONObject json = new JSONObject(jsonText);

            // This call sits inside the try, so if onSuccess throws, the error is logged and
            // onFail also runs.
            callback.onSuccess(json);

        } catch (Throwable e) {
            AdUtils.logErrorWithThrowable("LoadService", "加载广告失败", e);
            callback.onFail();
        }
    }

    @Override
    public final void onError(Exception e) {
        AdUtils.logErrorWithThrowable("LoadService", "加载广告失败", e);
        callback.onFail();
    }
}
