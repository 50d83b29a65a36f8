/*
 * Request for the history list. The constructor fills BaseRequest's client, flag and handler from
 * the caller and keeps the context, and the address comes from ApiUrls.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

/**
 * 获取播放记录列表请求
 * 
 */
public class HistoryListRequest extends BaseRequest {
	@SuppressWarnings("unused")
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param handler AsyncMessageHandler实例
	 */
	public HistoryListRequest(Context context, DataLoader client, int flag, AsyncMessageHandler handler) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	/**
	 * Sends only the common head, with an empty body.
	 */
	@Override
	protected String getUrl() {
		return ApiUrls.historyListUrl();
	}
}
