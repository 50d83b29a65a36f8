/*
 * Asks the VOD URL endpoint for a playable address of one item at a given rate, with an optional
 * series. The setters store the values, buildBody reads them when send runs, and the handler from
 * the caller receives the reply.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播栏目、节目（获取URL）请求
 * 
 *
 */
public class RateRequest extends BaseRequest{

	private String source = null;
	private String id = null;
	private String rateCode = null;
	private String seriesCode = null;
	
	/**
	 * 构造函数
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param handler AsyncMessageHandler实例
	 */
	public RateRequest(DataLoader client, int flag, AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.handler = handler;		
	}
	
	/**
	 * 设置资源站ID
	 * @param source 资源站ID
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	/**
	 * 设置ID
	 * @param id ID
	 */
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * 设置分辨率
	 * @param rateCode 分辨率代码
	 */
	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}
	
	/**
	 * 设置剧集代码
	 * @param seriesCode 剧集代码
	 */
	public void setSeriesCode(String seriesCode) {
		this.seriesCode = seriesCode;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.vodUrlUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		// A null source, id or rateCode drops its key, because put with null removes the mapping.
		json.put("source", source);
		json.put("id", id);
		json.put("rateCode",rateCode);
		// seriesCode is sent only when set, e.g. {"source":"s1","id":"42","rateCode":"hd"} for a
		// film with no series.
		if (seriesCode != null) {
			json.put("seriesCode", seriesCode);
		}
		return json;
	}

}
