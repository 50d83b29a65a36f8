package com.nornezo.ptyw.album;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.data.AppData;
import com.nornezo.ptyw.data.ProgramDb;

/**
 * Reply to the album list request: the album is parsed into the shared program db, then the
 * screen redraws (1). A failure only stops the waiting dialog (2).
 */
class AlbumResponseHandler extends AsyncMessageHandler {

	final ActivityAlbum activity;

	AlbumResponseHandler(ActivityAlbum activity, Context context, int flag) {
		super(context, flag);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(Message msg) {
		ProgramDb.parseFamilyAlbum((String) msg.obj, AppData.getInstance().getAlbum());
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void handleFailure(Message msg) {
		activity.handler.sendEmptyMessage(2);
	}
}
