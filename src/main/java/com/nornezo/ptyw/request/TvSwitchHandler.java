/*
 * Turns the reply of a TvSwitchRequest into a toast, read through the owner's context.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.magic.R;

class TvSwitchHandler extends AsyncMessageHandler {

	TvSwitchHandler(TvSwitchRequest owner, Context context, int flag) {
		super(context, flag);
		this.owner = owner;
	}

	final TvSwitchRequest owner;

	/**
	 * Unlike ActionHandler, success also shows a toast, the TV-switch success text. Failure shows
	 * the server's message.
	 */
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be the raw response String; parseBoolean gives the success flag and the
		// message.
		Response r = ProgramDb.parseBoolean((String) msg.obj);
		if (!r.success) {
			MagicToast.showText(owner.context, r.message);
		} else {
			MagicToast.showText(owner.context,
					owner.context.getResources().getString(R.string.op_tv_switch_success));
		}
	}

}
