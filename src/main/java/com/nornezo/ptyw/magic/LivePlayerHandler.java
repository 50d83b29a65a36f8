/*
 * Handles the reply to the live player's stream-address request. The body is parsed into the
 * owner's rate list; the first entry is then played, or a message is shown and loading hidden.
 */
package com.nornezo.ptyw.magic;

import android.content.Context;
import android.os.Message;

import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.data.ProgramDb;
import com.nornezo.ptyw.cache.AsyncMessageHandler;

class LivePlayerHandler extends AsyncMessageHandler {

	final ActivityLivePlayer owner;
	
	LivePlayerHandler(ActivityLivePlayer owner, Context context, int requestId) {
		super(context, requestId);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(Message msg) {
		String response = (String) msg.obj;
		// Clearing first keeps options from an earlier reply out of the list the parser fills.
		owner.rateList.clear();
		ProgramDb.parseUrlOptions(response, owner.rateList);
		// A reply that yields no options shows the no-URL message and hides the loading view
		// instead of playing.
		if (owner.rateList.size() > 0) {
			owner.showChannelTitle();
			owner.playUrl(owner.rateList.get(0).value);
        } else {
        	MagicToast.showText(owner, owner.noUrlMsg);
        	owner.hideLoading();
        }
	}
	
	@Override
	public void handleFailure(Message msg) {
		MagicToast.showText(owner, owner.urlFailedMsg);
		owner.hideLoading();
    }
	
}
