/*
 * Posts only a source id to the VOD list endpoint that ConditionRequest also uses, so no category,
 * paging or condition fields are sent. The source is fixed in the constructor, and a null source
 * leaves the body empty.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取节目在各个资源站的链接请求
 * 
 */
public class SourceRequest extends BaseRequest {
	private String source = null;

	/**
	 * 构造函数
	 * 
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param source 资源站ID
	 * @param handler AsyncMessageHandler实例
	 */
	public SourceRequest(DataLoader client, int flag, String source, AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.source = source;
		this.handler = handler;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.vodListUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("source", source);
		return json;
	}
}
