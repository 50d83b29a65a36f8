/*
 * Handles the reply to bindBox. On success it branches on activity.operationType, which the caller
 * sets just before the request: 0 bind, 1 unbind, 2 delete, 3 rename, and any other value acts
 * like bind. Every branch except rename calls MagicSettings.requestRefresh first, and a toast then
 * reports the outcome.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;

class TvBoxOperationHandler extends AsyncMessageHandler {
	
	final ActivityTvBoxList	activity;
	
	TvBoxOperationHandler(ActivityTvBoxList activity, Context context, int requestId) {
		super(context, requestId);
		this.activity = activity;
	}
	
	@Override
	public void handleResult(Message message) {
		final Response response = ProgramDb.parseItemWithConfig((String)message.obj, activity);
		
		if (!response.success) {
			// the box is no longer bound; offer to scan its code again
			if (response.code.equals("1303")) {
				new TvBoxUnboundDialog(this, activity, R.string.tvbox_unbound,
						R.string.tvbox_unbound_confirm, R.string.tvbox_unbound_cancel, response);
			}
			else {
				MagicToast.showText(activity, response.message);
			}
			return;
		}
		
		// Delete, rename and unknown types keep this generic text; only types 0 and 1 replace it.
		int message_id_res = R.string.op_success;
		
		switch (activity.operationType) {
			case 0:
				MagicSettings.requestRefresh();
				activity.onBoxBound();
				message_id_res = R.string.op_connect_success;
				break;
			case 1:
				MagicSettings.requestRefresh();
				activity.onBoxUnbound();
				message_id_res = R.string.op_disconnect_success;
				break;
			case 2:
				MagicSettings.requestRefresh();
				activity.onBoxDeleted();
				
				break;
			case 3:
				activity.onBoxRenamed();
				break;
			default:
				MagicSettings.requestRefresh();
				activity.onBoxBound();
				break;
		}
		
		MagicToast.showText(activity, activity.getResources().getString(message_id_res));
	}
	
	/**
	 * Loading is cleared here, outside handleResult's early returns.
	 */
	@Override
	public void onFinish(Message message) {
		activity.hideLoading();
	}
}
