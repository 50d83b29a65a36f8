/*
 * Asks the server to switch what the TV plays. submit stores an ItemInfo and sends its id,
 * seriesCode, rateCode and source to the remote-switching address it shares with PhotoToTvRequest.
 * Replies go to a TvSwitchHandler built in the constructor.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.request.model.ItemInfo;

/**
 * 切换电视播放内容的请求
 */
public class TvSwitchRequest extends BaseRequest {

	/**
	 * ctx and flag are assigned before createHandler, which passes both to TvSwitchHandler.
	 */
	public TvSwitchRequest(Context ctx, DataLoader client, int flag) {
		this.context = ctx;
		this.client = client;
		this.flag = flag;
		this.handler = createHandler();
	}

	/**
	 * Package access, since TvSwitchHandler reads it for its toasts.
	 */
	Context context;
	ItemInfo item;

	/**
	 * item must be non-null. buildBody reads its fields at send time, and any null field is left
	 * out of the body.
	 */
	public void submit(ItemInfo item) {
		this.item = item;
		super.send();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		body.put("id", item.id);
		body.put("seriesCode", item.seriesCode);
		body.put("rateCode", item.rateCode);
		// Unlike PhotoToTvRequest, the source comes from the item, not a fixed value.
		body.put("source", item.source);
		return body;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.remoteSwitchingUrl();
	}

	private AsyncMessageHandler createHandler() {
		return new TvSwitchHandler(this, context, flag);
	}

}
