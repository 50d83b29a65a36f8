package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.data.DbManager;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.HistoryItem;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

import java.util.ArrayList;

class MainDataHandler extends AsyncMessageHandler {
	
	final ActivityMain owner;

	MainDataHandler(ActivityMain owner, Context context, int requestId) {
		super(context, requestId);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(Message msg) {
		String result = (String) msg.obj;
		// Server favourites are saved first. The three stored lists are then read back and joined
		// in order into the local play history.
		AppData.getInstance().saveHistory(result);
		
		ArrayList<HistoryItem> historyList = new ArrayList<HistoryItem>();
		historyList.addAll(AppData.getInstance().getHistory().favorites);
		historyList.addAll(AppData.getInstance().getHistory().history);
		historyList.addAll(AppData.getInstance().getHistory().recent);
		
		DbManager.saveVideoHistoryList(historyList,owner);

	}
	
	@Override
	public void handleFailure(Message msg) {
		// Failure uses only the base handler's behaviour.
		super.handleFailure(msg);
    }
	
}
