/*
 * Uploads one playback history entry to the history-add endpoint. setRecord must be called before
 * send, because buildBody reads the record's fields directly when the JSON is built. The
 * constructor attaches a PlayRecordHandler that discards the reply.
 */
package com.nornezo.ptyw.request;

import android.content.Context;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.data.HistoryItem;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放记录请求
 * 
 */
public class PlayRecordRequest extends BaseRequest {

	private Context context;
	private HistoryItem record = null;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 */
	public PlayRecordRequest(Context context, DataLoader client, int flag) {
		this.context = context;
		this.client = client;
		this.flag = flag;
		// The handler is created after context and flag are set, because both are passed to it.
		handler = createHandler();
	}
	
	
	/**
	 * 设置播放记录实例
	 * @param record 播放记录实例
	 */
	public void setRecord(HistoryItem record) {
		this.record = record;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.historyAddUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		// Ten fields of the record are copied one for one; any field that is null is left out,
		// since put with a null value removes the key.
		json.put("source", record.source);
		json.put("id", record.id);
		json.put("title", record.title);
		json.put("rateName", record.rateName);
		json.put("rateCode", record.rateCode);
		json.put("seriesIndex", record.seriesIndex);
		json.put("seriesCode", record.seriesCode);
		json.put("cateId", record.cateId);
		json.put("playTime", record.playTime);
		json.put("icon", record.icon);
		return json;
	}

	private AsyncMessageHandler createHandler() {
		return new PlayRecordHandler(this, context, flag);
	}
}
