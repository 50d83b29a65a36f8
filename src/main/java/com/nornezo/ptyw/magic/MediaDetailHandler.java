/*
 * Handles the media detail reply. The body is parsed into the owner's video info, and the page is
 * filled and shown. For non-VOD sources an episode is loaded and prices are requested. When the
 * request completes, share content is set and the loading dialog dismissed.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class MediaDetailHandler extends AsyncMessageHandler {
	
	final ActivityMediaDetail owner;

	MediaDetailHandler(ActivityMediaDetail owner, Context context,
			int requestId) {
		super(context, requestId);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(Message msg) {
		String response = (String) msg.obj;
		ProgramDb.parseVideo(response, owner.videoInfo);
		owner.populateView();
		owner.contentLayout.setVisibility(View.VISIBLE);
		owner.remoteControlText.setText(String.format(owner.nowPlayingFormat, MagicSettings.getStbName(), owner.videoInfo.title));
		owner.loadPoster();
		// VOD sources skip episode loading and the price request here.
		if (!SourceType.isVodSource(owner.videoInfo.source)) {
			// With a history icon and at least one rate, the first rate whose icon equals it is
			// loaded, e.g. a match at index 2 loads 2; if none matches, nothing loads. Otherwise,
			// even with no rates, index 0 is loaded.
			if (owner.playHistory != null && owner.playHistory.icon != null && owner.videoInfo.rates.size() > 0) {
				for (int i = 0; i < owner.videoInfo.rates.size(); i++) {
					if (owner.playHistory.icon.equals(owner.videoInfo.rates.get(i).icon)) {
						owner.loadEpisodeInfo(i);
						break;
					}
				}
			} else {
				owner.loadEpisodeInfo(0);
			}
			
			owner.requestEpisodePrices();
		}
	}
	
	@Override
	public void handleFailure(Message msg) {
		MagicToast.showText(owner, R.string.vod_download_failed);
	}
	
	/**
	 * The loading dialog is dismissed here rather than in the success or failure handlers.
	 */
	@Override
	public void handleComplete(Message msg) {
		owner.shareContent();
		owner.loadingDialog.dismiss();
	}
	
}
