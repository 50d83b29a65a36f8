/*
 * Receives download state changes and forwards each one to the bridge's event listener as an
 * "apkStatusChange" JsEvent. Its parameters carry the package name, the status and, when a
 * progress object is given, its percent.
 */
package com.fenvozo.ffmob.common.bridge;

import com.fenvozo.ffmob.common.bridge.message.JsEvent;
import com.fenvozo.ffmob.common.download.state.ApkState;
import com.fenvozo.ffmob.common.download.state.DownloadProgress;
import com.fenvozo.ffmob.common.download.state.DownloadStateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：Apk状态转发器
 */
final class ApkStatusForwarder implements DownloadStateListener {
    private BridgeWebView bridge;

    ApkStatusForwarder(BridgeWebView bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onDownloadState(String pkg, ApkState.Status status,
                                      DownloadProgress progress) {
        // 调用js通知apk状态变化
        if (this.bridge.eventListener != null) {
            // When no event listener is attached, the change is dropped; nothing is queued for
            // later.
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("pkgName", pkg);
            param.put("status", status);
            // A null progress leaves the "progress" key out of the map instead of storing null.
            if (progress != null) {
                param.put("progress", progress.getPercent());
            }
            this.bridge.eventListener.onEvent((new JsEvent("apkStatusChange",
                    param)));
        }
    }
}
