/*
 * Sends remote-control button presses from the media detail screen unless throttled. Mute and
 * pause flip their flags and icons, and exit opens the quit dialog instead of sending a key.
 */
package com.nornezo.ptyw.magic;

import android.view.View;

import com.nornezo.ptyw.common.Throttle;

class RemoteControlClickListener implements View.OnClickListener {
	
	final ActivityMediaDetail owner;

	RemoteControlClickListener(ActivityMediaDetail owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!Throttle.isThrottledDefault()) {
			if (v.getId() == R.id.mediaRemoteControlMute) {
				// The flag flips before the key is sent, so the icon shows the new state whatever
				// the request's outcome.
				owner.tvMuted = !owner.tvMuted;
				owner.remoteMuteButton.setImageResource(owner.tvMuted ? R.drawable.media_remotecontrol_unmute
								: R.drawable.media_remotecontrol_mute);
			} else if (v.getId() == R.id.mediaRemoteControlPause) {
				owner.tvPaused = !owner.tvPaused;
				owner.remotePauseButton.setImageResource(owner.tvPaused ? R.drawable.media_remotecontrol_play
								: R.drawable.media_remotecontrol_pause);
			}
			// Stored so OperationResultHandler can tell which button its reply belongs to.
			owner.remoteActionId = v.getId();
			if (v.getId() == R.id.mediaRemoteControlExit) {
				owner.showQuitDialog();
			} else {
				// The view's tag holds the key string, which is sent with the detail page type
				// value 1.
				owner.keyRequest.submit((String) v.getTag(), MagicTypes.PageType.DETAIL.value);
			}
		}
	}

}
