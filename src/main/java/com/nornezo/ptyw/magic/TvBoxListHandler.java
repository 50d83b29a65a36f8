/*
 * Handles the box-list reply. The reply is parsed into checkable items and stored in AppData, then
 * the activity's list is pointed at the stored copy and redrawn. A failed parse shows the server
 * message instead.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.CheckableItem;
import com.nornezo.ptyw.data.AppData;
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
		
		// On failure the current list, the adapter and the show state are left as they were.
		if (!response.success) {
			MagicToast.showText(activity, response.message);
			return;
		}
		
		// The parsed list replaces the stored boxes, and the activity reads them back from
		// AppData rather than taking response.data directly.
		AppData.getInstance().setTvBoxes((ArrayList<CheckableItem>)response.data);
		activity.boxes = AppData.getInstance().getTvBoxes();
		activity.adapter.notifyDataSetChanged();
		activity.refreshShowState(true);
	}
	
	/**
	 * The loading indicator is cleared here, not in handleResult, which returns early on failure.
	 */
	@Override
	public void onFinish(Message message) {
		activity.hideLoading();
	}
}
