/*
 * Parses the price reply into the owner's price map, then refreshes the price labels of at most
 * the first two rates. VOD sources use the VOD labels and other sources the play-mode labels.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.SourceType;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class PriceHandler extends AsyncMessageHandler {

	final ActivityMediaDetail owner;

	PriceHandler(ActivityMediaDetail owner, Context context, int requestId) {
		super(context, requestId);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(Message msg) {
		String response = (String) msg.obj;
		ProgramDb.parsePrices(response, owner.priceMap);
		// The final flag passed to updateEpisodePrice is true for VOD sources and false for the
		// others.
		if (SourceType.isVodSource(owner.videoInfo.source)) {
			// With one rate, only the first label is updated. Rates past the second get no label,
			// e.g. with five rates only rates 0 and 1 are shown.
			if (owner.videoInfo.rates.size() > 0) {
				ActivityMediaDetail.updateEpisodePrice(owner, owner.videoInfo.rates.get(0), owner.vodPlayText1, true);
				if (owner.videoInfo.rates.size() > 1) {
					ActivityMediaDetail.updateEpisodePrice(owner, owner.videoInfo.rates.get(1), owner.vodPlayText2, true);
				}
			}
		} else {
			if (owner.videoInfo.rates.size() > 0) {
				ActivityMediaDetail.updateEpisodePrice(owner, owner.videoInfo.rates.get(0), owner.playModeText1, false);
				if (owner.videoInfo.rates.size() > 1) {
					ActivityMediaDetail.updateEpisodePrice(owner, owner.videoInfo.rates.get(1), owner.playModeText2, false);
				}
			}
		}
	}

	@Override
	public void handleFailure(Message msg) {
		DebugLog.logError("test", "error!!!");
		MagicToast.showText(owner, R.string.vod_play_error_get_price_failed);
	}

}
