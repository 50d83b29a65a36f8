/*
 * Passes the search JSON to the search screen for loading; on failure it clears the loading flag,
 * re-checks the current source's radio and hides loading.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;

class SearchRequestCallback extends AsyncMessageHandler {
	
	final ActivitySearch search;
	SearchRequestCallback(ActivitySearch activity, Context context, int requestId) {
		super(context, requestId);
		search = activity;
	}
	
    @Override
    public void handleSuccess(Message msg) {
    	String json = (String) msg.obj;
    	search.loadSearchResults(json);
    }
    
	@Override
	public void handleFailure(Message msg) {
		search.loading = false;
		search.checkSourceRadio(search.currentSource);
		search.hideLoading();
	}
}
