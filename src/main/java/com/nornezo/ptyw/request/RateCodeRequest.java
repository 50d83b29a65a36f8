/*
 * Asks the VOD price URL about one id together with a list of rate codes. Codes are added one at a
 * time with addRateCode, and buildBody puts the whole array into the body.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateCodeRequest extends BaseRequest {

	private String id = null;

	public RateCodeRequest(DataLoader client, int flag, String id,
			AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.id = id;
		this.handler = handler;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.vodPriceUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("rateCode", rateCodes);
		body.put("id", id);
		return body;
	}

	/**
	 * Duplicates are kept in the order added; if none are added, an empty array is sent.
	 */
	private JSONArray rateCodes = new JSONArray();

	public void addRateCode(String rateCode) {
		this.rateCodes.put(rateCode);
	}
}
