/*
 * Builds a paged VOD list query. The setters store the source, the category, an optional order,
 * the paging values, a condition flag and a field-to-id map, and buildBody reads them only when
 * send runs, so every setter must be called before send. The caller supplies the handler that
 * receives the reply.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取点播列表请求
 * 
 */
public class ConditionRequest extends BaseRequest {
	private String source = null;
	private String categoryId = null;
	private Map<String, String> conditions = null;
	private String order = null;
	/**
	 * pageNo, pageSize and getCondition are sent as 0 unless their setters are called.
	 */
	private int pageNo = 0;
	private int pageSize = 0;
	private int getCondition = 0;

	/**
	 * 构造函数
	 * 
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param handler AsyncMessageHandler实例
	 */
	public ConditionRequest(DataLoader client, int flag, AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.vodListUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject json = new JSONObject();
		// source and categoryId are put even when null; org.json's put with a null value removes
		// the mapping, so an unset source or category is simply absent from the body.
		json.put("source", source);
		json.put("cateId", categoryId);
		// order is sent only when set.
		if (order != null) {
			json.put("order", order);
		}
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		json.put("getCondition", getCondition);
		// Each map entry becomes one object, e.g. {"year":"2012"} gives
		// "conditions":[{"field":"year","id":"2012"}], in the map's key iteration order; an empty
		// map sends an empty array and a null map omits the key.
		if (conditions != null) {
			Set<String> keyset = conditions.keySet();
			JSONArray jsonArray = new JSONArray();
			for (String key : keyset) {
				JSONObject tJson = new JSONObject();
				tJson.put("field", key);
				tJson.put("id", conditions.get(key));
				jsonArray.put(tJson);
			}
			json.put("conditions", jsonArray);
		}
		return json;
	}

	/**
	 * 设置资源站ID
	 * 
	 * @param source 资源站ID
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 设置分类ID
	 * 
	 * @param categoryId 分类ID
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * 设置条件
	 * 
	 * @param conditions 条件列表
	 */
	public void setConditions(Map<String, String> conditions) {
		this.conditions = conditions;
	}

	/**
	 * 排序
	 * @param order 排序规则
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * 设置查询页码
	 * @param pageNo 查询页码
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * 设置每页数量
	 * @param pageSize 每页数量
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 设置是否获取配置信息
	 * @param getCondition 是否获取配置信息
	 */
	public void setGetCondition(int getCondition) {
		this.getCondition = getCondition;
	}
}
