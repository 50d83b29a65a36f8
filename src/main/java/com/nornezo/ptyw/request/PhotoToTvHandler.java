/*
 * Turns the reply of a PhotoToTvRequest into a toast, using the owner's ctx.
 */
package com.nornezo.ptyw.request;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.magic.R;

/**
 * Shows the server's message when the reply reports failure, or the generic success text
 * otherwise, through the owning request's context.
 */
class PhotoToTvHandler extends AsyncMessageHandler {
	PhotoToTvHandler(PhotoToTvRequest owner, Context context,
			int flag) {
		super(context, flag);
		// The owner is kept only to reach its ctx, the same context passed to super.
		this.owner = owner;
	}

	final PhotoToTvRequest owner;

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be the raw response String; any other type fails this cast.
		Response r = ProgramDb.parseBoolean((String) msg.obj);
		if (!r.success) {
			MagicToast.showText(owner.ctx, r.message);
		} else {
			MagicToast.showText(owner.ctx,
					owner.ctx.getResources().getString(R.string.op_success));
		}
	}

}
