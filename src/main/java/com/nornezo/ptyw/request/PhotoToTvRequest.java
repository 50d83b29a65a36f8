/*
 * Asks the server to show a photo on the TV. submit stores id, seriesCode and url and then sends,
 * and the body adds source "photo". Replies go to a PhotoToTvHandler made in the constructor from
 * this request's ctx and flag.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ApiUrls;

/**
 * 在电视上显示照片的请求
 */
public class PhotoToTvRequest extends BaseRequest {

	/**
	 * The handler is created last because createHandler passes ctx and flag, which must already be
	 * assigned.
	 */
	public PhotoToTvRequest(Context ctx, DataLoader client, int flag) {
		this.ctx = ctx;
		this.client = client;
		this.flag = flag;
		this.handler = createHandler();
	}

	/**
	 * Package access, since PhotoToTvHandler reads ctx to show its toasts.
	 */
	Context ctx;
	String id;
	String seriesCode;
	String url;

	/**
	 * The body is built from these fields, so they are stored before send.
	 */
	public void submit(String id, String seriesCode, String url) {
		// Each submit overwrites all three fields; org.json leaves a null one out of the body.
		this.id = id;
		this.seriesCode = seriesCode;
		this.url = url;
		super.send();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("id", id);
		body.put("seriesCode", seriesCode);
		body.put("url", url);
		// Shares its endpoint with TvSwitchRequest. Only this fixed source value is added here.
		body.put("source", "photo");
		return body;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.remoteSwitchingUrl();
	}

	private AsyncMessageHandler createHandler() {
		return new PhotoToTvHandler(this, ctx, flag);
	}
}
