/*
 * Describes one VOD series request for BaseRequest. The constructor stores the client, flag and
 * handler, plus the source and id that pick the programme. getUrl gives the series address, and
 * buildBody turns the three string fields into the JSON body.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests one programme from the VOD series endpoint. rateCode is omitted from the body until
 * setRateCode is called, since put with null drops the key.
 */
public class VodSeriesRequest extends BaseRequest {

	private String source = null;
	private String id = null;
	private String rateCode = null;

	public VodSeriesRequest(DataLoader client, int flag, String source, String id,
			AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.source = source;
		this.id = id;
		this.handler = handler;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	/**
	 * Replaces the flag passed to the constructor.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.vodSeriesUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		// A new object is built on each call, so a rateCode set after construction still reaches
		// the next body that is built.
		JSONObject body = new JSONObject();
		body.put("source", source);
		body.put("id", id);
		body.put("rateCode", rateCode);
		return body;
	}

}
