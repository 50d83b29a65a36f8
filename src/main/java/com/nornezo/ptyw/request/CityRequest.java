/*
 * Requests the city list with the default empty body, and its constructor attaches its own
 * CityHandler, which uses this request's context to toast or open the city screen.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

/**
 * 获取城市请求
 * 
 */
public class CityRequest extends BaseRequest { 
	Context context;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 */
	public CityRequest(Context context, DataLoader client, int flag) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		// context and flag are assigned first because createHandler passes both to the new
		// handler.
		handler = createHandler();
	}

	@Override
	protected String getUrl() {
		return ApiUrls.cityListUrl();
	}

	private AsyncMessageHandler createHandler() {
		return new CityHandler(this, context, flag);
	}
}
