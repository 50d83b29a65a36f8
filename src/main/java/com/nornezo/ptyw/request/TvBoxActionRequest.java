/*
 * One request object serves four box actions. send stores the item and the action code, the body
 * carries the item's key and value as id and name, and the action code alone picks the endpoint.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.data.CheckableItem;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盒子操作请求
 * 
 *
 */
public class TvBoxActionRequest extends BaseRequest {
	/**
	 * Null until the first send. buildBody dereferences it, so send needs a non-null item.
	 */
	private CheckableItem item;
    private int action;

    /**
     * 构造函数
     * @param client DataLoader实例
     * @param flag 请求标识
     * @param handler 自定义异步回调
     */
    public TvBoxActionRequest(DataLoader client, int flag, AsyncMessageHandler handler) {
        this.client = client;
        this.flag = flag;
        this.handler = handler;
    }
    
    /**
     * 设置CheckableItem实例
     * @param tuple CheckableItem实例
     * @param action 0建立连接，1断开连接，2删除盒子，3重命名盒子
     */
    public void send(CheckableItem tuple, int action) {
    	// item and action must be set before super.send(): buildBody reads item and getUrl reads
    	// action.
    	this.item = tuple;
    	this.action = action;
    	super.send();
    }
    
	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json  = new JSONObject();
		// The body is the same for every action; only the endpoint changes.
		json.put("id", item.key);
		json.put("name", item.value);
		return json;
	}

	@Override
	protected String getUrl() {
		String u;
		// action picks the endpoint. Values outside 0 to 3 fall back to the connect URL; for
		// example, 7 goes to boxConnectUrl.
		switch (action) {
		case 0:
			u = ApiUrls.boxConnectUrl();
			break;
		case 1:
			u = ApiUrls.boxDisconnectUrl();
			break;
		case 2:
			u = ApiUrls.boxDeleteUrl();
			break;
		case 3:
			u = ApiUrls.boxRenameUrl();
			break;
		default:
			u = ApiUrls.boxConnectUrl();
			break;
		}
		return u;
	}
}
