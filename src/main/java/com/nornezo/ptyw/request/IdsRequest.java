/*
 * Sends a list of photo ids to the photo-delete endpoint. send(JSONArray) stores the ids and then
 * runs the inherited send, whose buildBody puts them under "ids". The constructor attaches its own
 * IdsHandler.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除照片请求
 * 
 */
public class IdsRequest extends BaseRequest {
	Context context;
	BaseRequest listener;

	private JSONArray ids;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 */
	public IdsRequest(Context context, DataLoader client, int flag) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		handler = createHandler();
	}

	@Override
	protected String getUrl() {
		return ApiUrls.photoDeleteUrl();
	}

	/**
	 * 设置删除照片ID列表
	 * @param ids 删除照片ID列表
	 */
	public void send(JSONArray ids) {
		// The ids must be stored before super.send, because buildBody reads this field during that
		// call; the inherited no-argument send reuses whatever ids were stored last, or leaves
		// "ids" out while none are set.
		this.ids = ids;
		super.send();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("ids", this.ids);
		return json;
	}

	private AsyncMessageHandler createHandler() {
		return new IdsHandler(this, context, flag);
	}
}
