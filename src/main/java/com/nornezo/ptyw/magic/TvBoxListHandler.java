package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.CheckableItem;
import com.nornezo.ptyw.data.DbManager2;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;

import java.util.ArrayList;

class TvBoxListHandler extends AsyncMessageHandler {
	
	final ActivityTvBoxList	activity;
	
	TvBoxListHandler(ActivityTvBoxList activity, Context context, int requestId) {
		super(context, requestId);
		this.activity = activity;
	}
	
	@Override
	public void handleResult(Message message) {
		final Response response = ProgramDb.parseCheckableItems((String)message.obj, activity);
		
		if (!response.success) {
			// On failure the current boxes stay as they are, and only a toast is shown.
			MagicToast.showText(activity, response.message);
			return;
		}
		
		// The parsed list replaces the stored subscriptions, and the activity reads them back from
		// DbManager2 rather than taking response.data directly.
		DbManager2.getInstance().setSubscriptions((ArrayList<CheckableItem>)response.data);
		activity.boxes = DbManager2.getInstance().getSubscriptions();
		activity.adapter.notifyDataSetChanged();
		activity.refreshShowState(true);
	}
	
	@Override
	public void onFinish(Message message) {
		activity.hideLoading();
	}
}
