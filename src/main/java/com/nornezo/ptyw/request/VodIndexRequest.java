/*
 * Builds the home page request for BaseRequest: the constructor fills the client, flag and handler
 * fields that BaseRequest declares, and getUrl gives the VOD index address from ApiUrls.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ApiUrls;

/**
 * 获取首页数据
 */
public class VodIndexRequest extends BaseRequest {

	private Context ctx;

	/**
	 * Fetches home page data from the VOD index URL. It adds no request body of its own.
	 */
	public VodIndexRequest(Context ctx, DataLoader client, int flag,
			AsyncMessageHandler handler) {
		this.ctx = ctx;
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.vodIndexUrl();
	}

}
