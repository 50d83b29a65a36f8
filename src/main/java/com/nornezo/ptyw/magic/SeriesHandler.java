/*
 * Handles a series reply for one episode group. The body is parsed into the owner's video info at
 * the index carried in arg2, and the result is shown only if that index is still current.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class SeriesHandler extends AsyncMessageHandler {
	
	final ActivityMediaDetail owner;

	SeriesHandler(ActivityMediaDetail owner, Context context, int requestId) {
		super(context, requestId);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(Message msg) {
		String response = (String) msg.obj;
		int index = msg.arg2;
		ProgramDb.parseVideoSeries(response, owner.videoInfo, index);
		// Replies for an index the user has since left are stored but not shown, so a slow reply
		// cannot replace the current view.
		if (index == owner.currentIndex) {
			owner.showEpisode(0, index);
		}
	}
	
	@Override
	public void handleFailure(Message msg) {
		DebugLog.logError("test", "error!!!");
		MagicToast.showText(owner, R.string.vod_play_error_get_series_failed);
	}
	
}
