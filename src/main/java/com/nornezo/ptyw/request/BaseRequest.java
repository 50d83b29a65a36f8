/*
 * Builds a JSON envelope that holds a shared "head" of user, region, device and location fields
 * and a "body" supplied by the subclass, then posts it through a DataLoader to the URL the
 * subclass names. Subclasses set client, flag and handler in their constructors, and send reads
 * all three. The flag goes to client.request together with the handler that will receive the
 * reply.
 */
package com.nornezo.ptyw.request;

import android.os.Build;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 * 
 */
public abstract class BaseRequest {
	public static final String TAG = "JsonBuilder";
	public static final String PLATFORM = "android";

	public AsyncMessageHandler handler;
	public DataLoader client;
	public int flag;

	/**
	 * 发送请求
	 */
	public void send() {
		String json = buildJson();
    DebugLog.logTestError("flag:" + flag + ",url:" + getUrl() + ",data:" + json);
		client.request(handler, flag, getUrl(), json);
	}

	/**
	 * 构造json字符串
	 * 
	 * @return json
	 */
	public String buildJson() {
		JSONObject json = new JSONObject();
		// A JSONException from either put is logged and swallowed, so the returned string then
		// lacks the key that failed.
		try {
			json.put("head", buildHead());
			json.put("body", buildBody());
		} catch (JSONException e) {
			DebugLog.logError(TAG, e.getMessage());
		}
		return json.toString();
	}

	/**
	 * 构造json head字符串
	 * 
	 * @return json
	 */
	protected JSONObject buildHead() {
		JSONObject json = new JSONObject();

		try {
			json.put("uid", MagicSettings.getOutUserId());
			json.put("udid", MagicSettings.getUserId());
			// areaId is picked in order: the chosen region key if it is non-empty, else the LBS
			// region if it is non-empty, else "0".
			if(MagicSettings.getRegion().key != null && MagicSettings.getRegion().key.length() >= 1){
				json.put("areaId", MagicSettings.getRegion().key);
			} else if (MagicSettings.getLbsRegion() != null && MagicSettings.getLbsRegion().length() >= 1) {
				json.put("areaId", MagicSettings.getLbsRegion());
			} else {
				json.put("areaId", "0");
			}

			json.put("version", MagicSettings.versionName);
			json.put("platform", PLATFORM);
			json.put("model", Build.MODEL);
			// A new random UUID is made on every build, so send and a later getJson produce
			// different sequence values for the same request.
			json.put("sequence", UUID.randomUUID());
			json.put("latitude", MagicSettings.getLat());
			json.put("longitude", MagicSettings.getLng());
		} catch (JSONException e) {
			DebugLog.logError(TAG, e.getMessage());
		}

		return json;
	}

	/**
	 * 构造json body字符串
	 * 
	 * @return json
	 */
	protected JSONObject buildBody() throws JSONException {
		// The default body is an empty object, which is what requests that override only getUrl
		// send.
		return new JSONObject();
	}

	/**
	 * 获取请求的接口路径
	 * 
	 * @return 接口路径
	 */
	protected abstract String getUrl();

	/**
	 * 取消请求
	 */
	public void cancel() {
		if (handler != null) {
			// Passing null removes every pending callback and message on the handler, so no
			// further reply callbacks arrive; nothing happens when handler is null.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 获取json string
	 * 
	 * @return json
	 */
	public String getJson() {
		return buildJson();
	}
}
