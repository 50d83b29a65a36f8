/*
 * Parses a downloaded episode list into the shared mediaInfo for the resource index carried in
 * arg2, and starts playback only when that resource is still the one the player has selected.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ChannelInfo;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class MediaSeriesCallback extends AsyncMessageHandler {
	
	final ActivityMediaPlayer player;
	MediaSeriesCallback(ActivityMediaPlayer activity, Context context, int downloadId) {
		super(context, downloadId);
		player = activity;
	}
	
	@Override
	public void handleSuccess(Message msg) {
		String json = (String) msg.obj;
		int resIndex = msg.arg2;
		ProgramDb.parseVideoSeries(json, ActivityMediaPlayer.mediaInfo, resIndex);
		// A reply for another resource is still stored but starts nothing, so it cannot replace
		// the current selection.
		if (resIndex == player.resourceIndex) {
			ChannelInfo res = ActivityMediaPlayer.mediaInfo.rates.get(resIndex);
			if (res.items.size() > 0) {
				// An index past the new list resets to 0; e.g. seriesIndex 12 with 10 items starts
				// at episode 0. An empty list starts nothing.
				if (player.seriesIndex >= res.items.size()) {
					player.seriesIndex = 0;
				}
				player.startPlayback(null);
			}
		}
	}
	
	@Override
	public void handleFailure(Message msg) {
		DebugLog.logError("test", "error!!!");
		player.hideLoading();
		MagicToast.showText(player, R.string.vod_play_error_get_series_failed);
	}
}
