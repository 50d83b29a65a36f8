/*
 * When message 1 arrives, the activity refreshes its history items and the list view is given the
 * adapter and a fresh MediaItemClickListener. The adapter is then notified and the loading
 * indicator is hidden.
 */
package com.nornezo.ptyw.magic;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

@SuppressLint("HandlerLeak")
class HistoryHandler extends Handler {
	
	final ActivityHistory activity;
	
	HistoryHandler(ActivityHistory activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1){
			activity.refreshItems();
			ListView listView = (ListView) activity.findViewById(R.id.historyListView);
			listView.setAdapter(activity.adapter);
			listView.setOnItemClickListener(new MediaItemClickListener(this));
			activity.adapter.notifyDataSetChanged();
			activity.hideLoading();
		}
	}
	
}
