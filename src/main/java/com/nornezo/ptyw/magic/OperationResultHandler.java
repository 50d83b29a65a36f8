package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.data.Response;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class OperationResultHandler extends AsyncMessageHandler {
	
	final ActivityMediaDetail owner;

	OperationResultHandler(ActivityMediaDetail owner, Context context,
			int requestId) {
		super(context, requestId);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(Message msg) {
		String response = (String) msg.obj;
		Response responseObject = ProgramDb.parseBoolean(response);
		// A failed response shows the server's message. On success, an exit action also dismisses
		// the quit dialog and clears tvPlaying before the success toast.
		if (!responseObject.success) {
			MagicToast.showText(owner, responseObject.message);
		} else {
			if (owner.remoteActionId == R.id.mediaRemoteControlExit) {
				owner.quitDialog.dismiss();
				owner.tvPlaying = false;
			}
			MagicToast.showText(owner, owner.getResources().getString(R.string.op_success));
		}
	}
	
}
