/*
 * Sends a scanned or typed box code to the box-add endpoint. send(code, isQrCode, codeFlag) stores
 * the three values and then runs the inherited send, whose buildBody reads them. The constructor
 * attaches a QrCodeHandler, which reacts to the reply.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加盒子请求
 * 
 */
public class QrCodeRequest extends BaseRequest {
	private String code;
	private boolean isQrCode;
	private int codeFlag;
	Context context;

	public QrCodeRequest(Context context, DataLoader client, int flag) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		handler = createHandler();
	}

	/**
	 * 设置二维码数据
	 * 
	 * @param code 二维码内容
	 * @param isQrCode 是否是二维码扫描结果
	 * @param codeFlag 码类型标识
	 */
	public void send(String code, boolean isQrCode, int codeFlag) {
		this.code = code;
		this.isQrCode = isQrCode;
		this.codeFlag = codeFlag;

		super.send();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		// The key follows isQrCode: a scan result is sent as {"qrCode":"AB12","codeFlag":2}, and a
		// typed code as {"code":"AB12","codeFlag":2}.
		String key = isQrCode ? "qrCode" : "code";
		json.put(key, code);
		json.put("codeFlag", codeFlag);
		return json;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.boxAddUrl();
	}

	private AsyncMessageHandler createHandler() {
		return new QrCodeHandler(this, context, flag);
	}
}
