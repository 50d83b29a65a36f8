/*
 * Request for the live channel list. The caller supplies the loader, flag and handler, and the
 * address comes from ApiUrls.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

/**
 * 直播频道列表请求
 * 
 */
public class LiveListRequest extends BaseRequest {

	/**
	 * 构造函数
	 * 
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param handler AsyncMessageHandler实例
	 */
	public LiveListRequest(DataLoader client, int flag, AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	/**
	 * No body override, so only the common head is sent.
	 */
	@Override
	protected String getUrl() {
		return ApiUrls.liveListUrl();
	}

}
