/*
 * One click listener serves every key view of the remote screen, and each view's tag is the key
 * string it sends. When MagicSettings.hasStb() is false, no key is sent and linkTv runs instead.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.MagicSettings;

/**
 * Keys of the older remote screen: with a box linked, the button's tag is sent as the key, the
 * voice button also switching its icon; without one, the link prompt shows.
 */
class RemoteButtonListener implements View.OnClickListener {
	
	final ActivityRemote activity;
	
	RemoteButtonListener(ActivityRemote activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (MagicSettings.hasStb()) {
			// toggleVoice gets the id of every clicked key, not only the voice key's, and it runs
			// before the key is submitted.
			activity.toggleVoice(v.getId());
			// The tag is cast to String, so each key view needs a String tag. It is sent with the
			// REMOTE page type's value.
			activity.remoteController.submit((String) v.getTag(), MagicTypes.PageType.REMOTE.value);
		} else {
			activity.linkTv();
		}
	}
}
