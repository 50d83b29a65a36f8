/*
 * Applies a successful rename: the returned box is marked checked, stored in AppData and saved
 * through MagicSettings.setStb by key and name. The rename screen then closes. A failure shows the
 * server message and leaves the screen open.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.CheckableItem;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;

class TvBoxRenameHandler extends AsyncMessageHandler {
	
	final ActivityTvBoxRename	activity;
	
	TvBoxRenameHandler(ActivityTvBoxRename activity, Context context, int requestId) {
		super(context, requestId);
		this.activity = activity;
	}
	
	@Override
	public void handleResult(Message message) {
		final Response response = ProgramDb.parseItem((String)message.obj);
		
		if (!response.success) {
			MagicToast.showText(activity, response.message);
			return;
		}
		
		MagicToast.showText(activity, activity.getResources().getString(R.string.op_success));
		final CheckableItem tvBox = (CheckableItem)response.data;
		tvBox.check();
		AppData.getInstance().addOrUpdateTvBox(tvBox);
		MagicSettings.setStb(activity, tvBox.key, tvBox.value);
		activity.finish();
	}
}
