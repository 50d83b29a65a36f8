/*
 * Handles replies to ActionRequest: it parses the reply text into a Response and shows a toast
 * with its message only on failure, so a successful reply produces no feedback.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;

class ActionHandler extends AsyncMessageHandler {

	ActionHandler(ActionRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	final ActionRequest owner;

	@Override
	public void onSuccess(Message msg) {
		// Expects msg.obj to hold the reply as a String.
		Response r = ProgramDb.parseBoolean((String) msg.obj);
		if (!r.success) {
			MagicToast.showText(owner.ctx, r.message);
		}
	}

}
