/*
 * Parses a box-list reply into checkable items, using the owning request's context. A failed parse
 * shows the server message as a toast. A good parse stores the list in AppData, opens
 * ActivityTvBoxList and applies the push-left transition. The context must be an Activity for that
 * last cast.
 */
package com.nornezo.ptyw.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nornezo.ptyw.common.ActivityTransitions;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.magic.ActivityTvBoxList;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

import java.util.ArrayList;

/**
 * 盒子列表异步回调
 * 
 */
class TvBoxListHandler extends AsyncMessageHandler {
	final TvBoxListRequest owner;

	TvBoxListHandler(TvBoxListRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
		Response response = ProgramDb.parseCheckableItems((String) msg.obj, owner.context);
		if (!response.success) {
			MagicToast.showText(owner.context, response.message);
		} else {
			AppData db = AppData.getInstance();
			// The whole box list is replaced with the parsed list before the list screen
			// opens.
			db.setTvBoxes((ArrayList) response.data);
			
			Intent intent = new Intent(owner.context, ActivityTvBoxList.class);
			owner.context.startActivity(intent);
			ActivityTransitions.pushLeft((Activity) owner.context);
		}
	}
}
