/*
 * Requests the detail of one item from the VOD detail endpoint. source and id are fixed in the
 * constructor and sent as {"source":...,"id":...}, and a null value leaves its key out. The
 * handler from the caller receives the reply.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播栏目、节目请求
 * 
 */
public class SourceIdRequest extends BaseRequest {
	private String source = null;
	private String id = null;

	/**
	 * 构造函数
	 * 
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param source 资源站ID
	 * @param id ID
	 * @param handler AsyncMessageHandler实例
	 */
	public SourceIdRequest(DataLoader client, int flag, String source, String id, AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.source = source;
		this.id = id;
		this.handler = handler;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.vodDetailUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("source", source);
		json.put("id", id);
		return json;
	}
}
