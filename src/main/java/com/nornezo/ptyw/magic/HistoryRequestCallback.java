/*
 * Receives the outcome of the history download for ActivityHistory and refreshes that screen from
 * it.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class HistoryRequestCallback extends AsyncMessageHandler {
	
	final ActivityHistory history;
	HistoryRequestCallback(ActivityHistory activity, Context context, int downloadId) {
		super(context, downloadId);
		history = activity;
	}
	
	@Override
    public void handleFailure(Message msg) { 
		// The error toast is shown before the base class's own failure handling runs.
		MagicToast.showText(history, R.string.error_cannot_connect_to_server);
        super.handleFailure(msg);
    }
    
    @Override
	public void handleSuccess(Message msg) {
		String json = (String) msg.obj;
		AppData.getInstance().saveHistory(json);
		// The static cache is re-read from AppData after saving, so the screen uses what AppData
		// returns rather than the raw string.
		ActivityHistory.historyCache = AppData.getInstance().getHistory();
		
		// Message code 1 is queued on the activity's handler and runs later on its looper, while
		// the loading view is hidden right away.
		Message redraw = new Message();
		redraw.what = 1;
		history.handler.sendMessage(redraw);
		history.hideLoading();
	}
}
