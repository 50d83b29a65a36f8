package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

/**
 * 盒子列表请求
 * 
 */
public class TvBoxListRequest extends BaseRequest {
	Context context;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 */
	public TvBoxListRequest(Context context, DataLoader client, int flag) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		// The handler is created after context and flag are set, since TvBoxListHandler captures
		// both.
		handler = createHandler();
	}

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param handler 自定义异步回调
	 */
	public TvBoxListRequest(Context context, DataLoader client, int flag, AsyncMessageHandler handler) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.boxListUrl();
	}

	private AsyncMessageHandler createHandler() {
		return new TvBoxListHandler(this, context, flag);
	}
}
