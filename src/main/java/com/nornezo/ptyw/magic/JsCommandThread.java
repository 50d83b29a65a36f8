/*
 * Runs one bridge command off the UI thread: parses the JSON payload, reads its userInfo object,
 * and turns the command name into a message posted to the owning activity's handler, so the UI
 * work happens on that handler's thread. Commands are matched by prefix after lower-casing, and
 * the first matching prefix in the chain wins. Each message carries a what code and, for most
 * commands, a Bundle copied from userInfo. The vcamera_ command also writes the recorder's maximum
 * duration before posting.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.os.Message;

import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.recorder.RecorderSettings;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class JsCommandThread extends Thread {
    final ActivityWebView.JsBridge owner;
    private final String jsonData;
    private final String command;

    JsCommandThread(ActivityWebView.JsBridge jsBridge, String json, String command) {
        this.owner = jsBridge;
        this.jsonData = json;
        this.command = command;
    }

    @Override
    public void run() {
        try {
            // A malformed payload throws JSONException, which is only logged, so no message is
            // posted.
            JSONObject jsonObj = new JSONObject(jsonData);
            String tempCommandName = command.toLowerCase();

            JSONObject userInfo = AppUtils.optJSONObject(jsonObj,
                    "userInfo");
            if (tempCommandName.startsWith("vdetail_")) {
                String id = AppUtils.optString(userInfo, "id");
                String source = AppUtils
                        .optString(userInfo, "source");
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("source", source);
                msg.setData(bundle);
                // Handler.sendMessage may be called from this worker thread; the message is
                // processed on the handler's looper.
                owner.activity.handler.sendMessage(msg);
            } else if (tempCommandName.startsWith("vcamera_")) {
                int time = AppUtils.optInt(userInfo,
                        "duration");
                // Duration is read in seconds and stored in milliseconds, so 15 becomes 15000;
                // zero or negative keeps the earlier maximum.
                if (time > 0) {
                    RecorderSettings.maxDurationMs = time * 1000;
                }

                Message msg = new Message();
                msg.what = 2;
                owner.activity.handler.sendMessage(msg);
            } else if (tempCommandName.startsWith("vplay_")) {
                int obtainFlag = AppUtils.optInt(userInfo,
                        "obtainFlag");
                int playWay = AppUtils
                        .optInt(userInfo, "playWay");
                String id = AppUtils.optString(userInfo, "id");
                String playUrl = AppUtils
                        .optString(userInfo, "playUrl");
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("playUrl", playUrl);
                bundle.putInt("obtainFlag", obtainFlag);
                bundle.putInt("playWay", playWay);
                msg.setData(bundle);
                owner.activity.handler.sendMessage(msg);
            } else if (tempCommandName.startsWith("vqrcode_")) {
                int codeShowFlag = AppUtils.optInt(userInfo,
                        "codeShowFlag");
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("codeShowFlag", codeShowFlag);
                msg.setData(bundle);
                msg.what = 4;
                owner.activity.handler.sendMessage(msg);
            } else if (tempCommandName.startsWith("vexit_")) {
                // vexit_ and vreload_ carry no data, so empty messages with codes 5 and 6 are
                // posted.
                owner.activity.handler.sendEmptyMessage(5);
            } else if (tempCommandName.startsWith("vreload_")) {
                owner.activity.handler.sendEmptyMessage(6);
            } else if (tempCommandName.startsWith("vopenurl_")) {
                String title = AppUtils.optString(userInfo, "title");
                String url = AppUtils.optString(userInfo, "url");
                // Relative URLs are resolved against the current page's origin
                if (url.startsWith("/")) {
                    URL u;
                    try {
                        u = new URL(owner.activity.url);
                        if (u.getPort() > 0) {
                            url = u.getProtocol() + "://" + u.getHost() + ":" + u.getPort() + url;
                        } else {
                            url = u.getProtocol() + "://" + u.getHost() + url;
                        }
                    } catch (MalformedURLException e1) {
                        e1.printStackTrace();
                        // If the page URL cannot be parsed, the message is still sent with an
                        // empty url.
                        url = "";
                    }
                }
                Message msg = new Message();
                msg.what = 7;
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                msg.setData(bundle);
                owner.activity.handler.sendMessage(msg);
            } else if (tempCommandName.startsWith("vexit_")) {
                owner.activity.finish();
                ActivityTransitions.pushRight(owner.activity);
            }
        } catch (JSONException e) {
            DebugLog.logError("webview", e.toString());
        }
    }
}
