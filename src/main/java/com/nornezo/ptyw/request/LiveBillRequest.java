/*
 * Request for a live programme bill, with id and date in the body. The setters keep their values
 * between sends, so a second send without setId or setDate reuses the last ones.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播节目单请求
 * 
 */
public class LiveBillRequest extends BaseRequest {

	private int id = 0;
	private String date = null;

	/**
	 * 构造函数
	 * 
	 * @param client DataLoader实例
	 * @param handler AsyncMessageHandler实例
	 */
	public LiveBillRequest(DataLoader client, AsyncMessageHandler handler) {
		this.client = client;
		// flag is 0 until setFlag is called.
		this.flag = 0;
		this.handler = handler;
	}

	/**
	 * 设置ID
	 * @param id 数据ID
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 设置日期
	 * @param date 日期
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * 设置Flag
	 * @param flag 请求标识
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.liveBillUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		// id defaults to 0 and is always sent. A null date is dropped by org.json, so no "date"
		// key is sent.
		json.put("id", id);
		// For example, id 12 with no date gives a body holding only id 12.
		json.put("date", date);
		return json;
	}
}
