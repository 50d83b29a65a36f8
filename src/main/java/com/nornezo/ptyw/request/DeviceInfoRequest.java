/*
 * Sends screen width and height, the OS release and the device model to the add-user endpoint,
 * using the handler the caller passes in.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Build;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.CommonUtils;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置设备信息请求
 * 
 */
public class DeviceInfoRequest extends BaseRequest {

	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param handler AsyncMessageHandler实例
	 */
	public DeviceInfoRequest(Context context, DataLoader client, int flag, AsyncMessageHandler handler) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.addUserUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
			// width
			json.put("width", CommonUtils.getScreenWidth());
			
			// height
			json.put("height", CommonUtils.getScreenHeight());
			
			// version of OS
			json.put("os.version", Build.VERSION.RELEASE);
			
			// model
			json.put("os.model", Build.MODEL);

		JSONObject body = new JSONObject();
		// The four values are serialized into a single string under "feature", so the server
		// receives text, e.g. {"feature":"{\"width\":720,\"height\":1280,...}"}, and not a nested
		// object.
		body.put("feature", json.toString());
		return body;
	}
}
