/*
 * Builds a search request for the search URL from values set through setters: source, keyword,
 * page number, page size and a voice flag. Any value that is never set stays at its default, null
 * for the strings and 0 for the numbers.
 */
package com.nornezo.ptyw.request;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends BaseRequest {

	private String source = null;

	public SearchRequest(DataLoader client, int flag, AsyncMessageHandler handler) {
		this.client = client;
		this.flag = flag;
		this.handler = handler;
	}

	public void setSource(String source) {
		this.source = source;
	}
	private int voice = 0;
	public void setVoice(int voice) {
		this.voice = voice;
	}
	private String keyWord = null;

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	private int pageNo = 0;

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	private int pageSize = 0;

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.searchUrl();
	}

	@Override
	protected JSONObject buildBody() throws JSONException {
		JSONObject body = new JSONObject();
		// With org.json, putting a null value removes the key, so an unset source or keyWord is
		// left out of the body instead of being sent as null.
		body.put("source", source);
		body.put("keyWord", keyWord);
		body.put("pageNo", pageNo);
		body.put("pageSize", pageSize);
		body.put("voice", voice);
		return body;
	}

}
