/*
 * Handles the box-add reply. ProgramDb parses an id-and-name item; the handler marks it checked,
 * adds or updates it in AppData and saves its key and value as the current box in MagicSettings. A
 * failed parse only shows the message as a toast. The owning request's context must be an
 * Activity, because it is cast and finished after success.
 */
package com.nornezo.ptyw.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.CheckableItem;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.magic.ActivityTvBoxRename;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

/**
 * 添加盒子异步请求回调
 * 
 */
class QrCodeHandler extends AsyncMessageHandler {
	final QrCodeRequest owner;

	QrCodeHandler(QrCodeRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	@Override
	public void onSuccess(Message msg) {
		Response response = ProgramDb.parseItemWithConfig((String) msg.obj, owner.context);
		if (!response.success) {
			MagicToast.showText(owner.context, response.message);
		} else {
			MagicSettings.requestRefresh();
			CheckableItem tuple = (CheckableItem) response.data;
			// check() runs before addOrUpdateTvBox, so the item that is stored is already marked
			// checked.
			tuple.check();
			AppData db = AppData.getInstance();
			boolean isExists = db.addOrUpdateTvBox(tuple);
			MagicSettings.setStb(owner.context, tuple.key, tuple.value);

			// The rename screen opens only when addOrUpdateTvBox returns false. Either way
			// the current Activity is finished afterwards.
			if (!isExists) {
				Intent intent = new Intent(owner.context, ActivityTvBoxRename.class);
				// The extras "id" and "name" carry the box's key and value to the rename screen.
				intent.putExtra("id", ((CheckableItem) response.data).key);
				intent.putExtra("name", ((CheckableItem) response.data).value);
				owner.context.startActivity(intent);
			}
			((Activity) (owner.context)).finish();
		}
	}
}
