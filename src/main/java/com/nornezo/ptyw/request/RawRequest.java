package com.nornezo.ptyw.request;

import android.content.Context;

/**
 * 可以自定义URL的请求
 * 
 */
public class RawRequest extends BaseRequest {
	private String url;
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param url 请求的接口
	 */
	public RawRequest(Context context, String url) {
		// No client or handler is set here; callers must assign both public fields before send().
		this.context = context;
		this.url = url;
	}

	@Override
	protected String getUrl() {
		return url;
	}
}
