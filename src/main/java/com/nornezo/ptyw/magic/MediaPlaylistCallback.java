/*
 * Parses the playlist JSON fetched for ActivityMediaPlayer into its rate list and plays the
 * default rate, or shows a message and hides loading when there are no options or the request
 * fails.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class MediaPlaylistCallback extends AsyncMessageHandler {
	
	final ActivityMediaPlayer player;
	MediaPlaylistCallback(ActivityMediaPlayer activity, Context context, int downloadId) {
		super(context, downloadId);
		player = activity;
	}
	
	@Override
	public void handleSuccess(Message msg) {
		String json = (String) msg.obj;
		// Clearing first keeps options from an earlier response out of this list.
		player.rateList.clear();
		ProgramDb.parseUrlOptions(json, player.rateList);
		if (player.rateList.size() > 0) {
			// The index is set before playUrl reads rateList at that position.
			player.rateIndex = player.findDefaultRateIndex(player.rateList);
			player.refreshDisplay();
            player.setPaused(false);
            player.playUrl(player.rateList.get(player.rateIndex).value);
		} else {
			MagicToast.showText(player, player.noUrlMsg);
			player.hideLoading();
		}
	}
	
	@Override
	public void handleFailure(Message msg) {
		MagicToast.showText(player, player.urlFailedMsg);
		player.hideLoading();
	}
}
