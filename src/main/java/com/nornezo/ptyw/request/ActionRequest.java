/*
 * Sends a virtual key press, made of an action name and a key source, to the remote-key URL
 * through BaseRequest. Callers use submit, which stores both values and then sends; buildBody
 * reads them back.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ApiUrls;

/**
 * 发送虚拟按键请求
 */
public class ActionRequest extends BaseRequest {
	Context ctx;

	/**
	 * Without an explicit handler, an ActionHandler is made; ctx and flag must be assigned first
	 * because the handler is built from them.
	 */
	public ActionRequest(Context ctx, DataLoader client, int flag) {
		this.ctx = ctx;
		this.client = client;
		this.flag = flag;
		this.handler = createHandler();
	}

	public ActionRequest(Context ctx, DataLoader client, int flag,
			AsyncMessageHandler handler) {
		this.ctx = ctx;
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	private String action;
	private int keySource;

	/**
	 * Overwrites the previous action and source, so each call sends only the latest pair.
	 */
	public void submit(String action, int keySource) {
		this.action = action;
		this.keySource = keySource;
		super.send();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("action", action);
		body.put("keySource", keySource);
		return body;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.remoteKeyUrl();
	}

	private AsyncMessageHandler createHandler() {
		return new ActionHandler(this, ctx, flag);
	}
}
